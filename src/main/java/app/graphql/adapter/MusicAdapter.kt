package app.graphql.adapter

import app.graphql.Music2
import app.graphql.api.GraphQLTypes
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.Adapter
import app.graphql.api.runtime.Adapters
import app.graphql.api.runtime.ListAdapter
import app.graphql.api.runtime.ScalarAdapters

/**
 * Converts one music object's fields. Neither method opens or closes the object itself; the caller
 * does that.
 */
object MusicAdapter : Adapter<Music2> {
    private const val CREATED_AT = "created_at"
    private const val ID = "id"
    private const val NAME = "name"
    private const val UPDATED_AT = "updated_at"
    private const val URL = "url"
    private const val TAGS = "tags"
    private const val DURATION_SECONDS = "duration_seconds"

    val RESPONSE_NAMES = listOf(
        CREATED_AT,
        ID,
        NAME,
        UPDATED_AT,
        URL,
        TAGS,
        DURATION_SECONDS
    )

    override fun read(reader: JsonReader, customScalarAdapters: ScalarAdapters): Music2 {
        var createdAt: Any? = null
        var id: Int? = null
        var name: String? = null
        var updatedAt: Any? = null
        var url: String? = null
        var tags: List<String>? = null
        var durationSeconds: Any? = null

        // Keys that never appear leave their variable null. Only "id" and "name" are forced
        // non-null when the object is built.
        loop@ while (true) {
            // Branch numbers follow the order of RESPONSE_NAMES, so adding or moving a key means
            // updating both together.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> createdAt = Adapters.anyAdapter.read(reader, customScalarAdapters)
                1 -> id = Adapters.intAdapter.read(reader, customScalarAdapters)
                2 -> name = Adapters.stringAdapter.read(reader, customScalarAdapters)
                3 -> updatedAt = Adapters.anyAdapter.read(reader, customScalarAdapters)
                4 -> url = Adapters.optionalStringAdapter.read(reader, customScalarAdapters)
                5 -> {
                    // Elements are decoded by the JSON scalar adapter. The cast to List<String>?
                    // is not checked per element at runtime, so a non-string element only fails
                    // where it is later used as a String.
                    tags = Adapters.nullable(ListAdapter(customScalarAdapters.adapterFor(GraphQLTypes.jsonScalar), 0))
                        .read(reader, customScalarAdapters) as List<String>?
                }
                6 -> durationSeconds = Adapters.anyAdapter.read(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Throws if "id" or "name" was absent, even when every other field parsed.
        return Music2(createdAt, id!!, name!!, updatedAt, url, tags, durationSeconds)
    }

    /**
     * Writes all seven keys in RESPONSE_NAMES order, including the null ones, so read() can parse
     * the output back.
     */
    override fun write(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: Music2) {
        writer.name(CREATED_AT)
        Adapters.anyAdapter.write(writer, customScalarAdapters, value.createdAt)

        writer.name(ID)
        Adapters.intAdapter.write(writer, customScalarAdapters, value.id)

        writer.name(NAME)
        Adapters.stringAdapter.write(writer, customScalarAdapters, value.name)

        writer.name(UPDATED_AT)
        Adapters.anyAdapter.write(writer, customScalarAdapters, value.updatedAt)

        writer.name(URL)
        Adapters.optionalStringAdapter.write(writer, customScalarAdapters, value.url)

        writer.name(TAGS)
        Adapters.nullable(ListAdapter(customScalarAdapters.adapterFor(GraphQLTypes.jsonScalar), 0))
            .write(writer, customScalarAdapters, value.tags)

        writer.name(DURATION_SECONDS)
        Adapters.anyAdapter.write(writer, customScalarAdapters, value.durationSeconds)
    }
}
