/*
 * Maps a music record between JSON and Music2, reading and writing seven fields: timestamps, a
 * URL, a list of tag objects and a duration, among others. fromJson keeps one local per field and
 * fills whichever ones selectName reports. It builds Music2 once no further listed name turns up.
 * toJson emits every field, nulls included, in RESPONSE_NAMES order. Only id and name are
 * required, and the nested tags rely on the JSON scalar adapter supplied by customScalarAdapters.
 */
package app.graphql.adapter

import app.graphql.Music2
import app.graphql.api.GraphQLTypes
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.ScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import org.json.JSONObject

object MusicAdapter : Adapter<Music2> {
    private const val CREATED_AT = "created_at"
    private const val ID = "id"
    private const val NAME = "name"
    private const val UPDATED_AT = "updated_at"
    private const val URL = "url"
    private const val TAGS = "tags"
    private const val DURATION_SECONDS = "duration_seconds"

    /**
     * The when branches in fromJson are keyed by position in this list, from created_at at 0 to
     * duration_seconds at 6.
     */
    val RESPONSE_NAMES = listOf(
        CREATED_AT,
        ID,
        NAME,
        UPDATED_AT,
        URL,
        TAGS,
        DURATION_SECONDS
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: ScalarAdapters): Music2 {
        var createdAt: Any? = null
        var id: Int? = null
        var name: String? = null
        var updatedAt: Any? = null
        var url: String? = null
        var tags: List<JSONObject>? = null
        var durationSeconds: Any? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // id and name use the non-null Int and String adapters; every other field here
                // goes through a nullable adapter.
                1 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> updatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                4 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> {
                    // Each tag is a jsonb object ({id, tag, description}), decoded by the JSON
                    // scalar adapter.
                    tags = customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonScalar).list().nullable()
                        .fromJson(reader, customScalarAdapters)
                }
                6 -> durationSeconds = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The !! on id and name throws a NullPointerException when either field never appeared.
        // For example, {"id": 7, "name": "Intro"} yields a Music2 with id 7, name "Intro" and the
        // other five fields null.
        return Music2(createdAt, id!!, name!!, updatedAt, url, tags, durationSeconds)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: Music2) {
        writer.name(CREATED_AT)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)

        writer.name(ID)
        IntAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name(NAME)
        StringAdapter.toJson(writer, customScalarAdapters, value.name)

        writer.name(UPDATED_AT)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt)

        writer.name(URL)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)

        writer.name(TAGS)
        // list().nullable() writes null for a null tags value; otherwise it writes an array with
        // one scalar-encoded object per tag.
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonScalar).list().nullable()
            .toJson(writer, customScalarAdapters, value.tags)

        writer.name(DURATION_SECONDS)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.durationSeconds)
    }
}
