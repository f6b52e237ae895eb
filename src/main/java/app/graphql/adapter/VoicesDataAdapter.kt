/*
 * Converts the voices query response between JSON and Kotlin objects. VoicesDataAdapter reads the
 * top-level "voices" array and hands each element to VoiceAdapter through obj().list().
 * VoiceAdapter reads each voice's keys in whatever order they arrive and builds a Voice once the
 * object ends. Unlike the video adapters, id and name go through the non-null IntAdapter and
 * StringAdapter.
 */
package app.graphql.adapter

import app.graphql.Voice
import app.graphql.VoicesData
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import org.json.JSONObject

/** Reads the required "voices" list. */
object VoicesDataAdapter : Adapter<VoicesData> {
    val FIELDS = listOf("voices")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VoicesData {
        var _voices: List<Voice>? = null
        while (true) {
            when (reader.selectName(FIELDS)) {
                0 -> _voices = VoiceAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without "voices" leaves _voices null, and !! throws NullPointerException.
        return VoicesData(voices = _voices!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VoicesData) {
        writer.name("voices")
        VoiceAdapter.obj().list().toJson(writer, customScalarAdapters, value.voices)
    }
}

/** Maps one voice. id and name are required; tags is a list of jsonb objects. */
object VoiceAdapter : Adapter<Voice> {
    /**
     * Branch numbers in fromJson are indexes into this list: created_at is 0, id is 1, url is 7.
     */
    val FIELDS = listOf("created_at", "id", "name", "engine", "voice_name", "updated_at", "tags", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Voice {
        var _createdAt: Any? = null
        var _id: Int? = null
        var _name: String? = null
        var _engine: String? = null
        var _voiceName: String? = null
        var _updatedAt: Any? = null
        var _tags: List<JSONObject>? = null
        var _url: String? = null
        while (true) {
            when (reader.selectName(FIELDS)) {
                0 -> _createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // IntAdapter does not accept a JSON null, so a null id fails here rather than at
                // the !! below.
                1 -> _id = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> _engine = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> _voiceName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> _updatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // tags may be null as a whole, but each element must be a jsonb value that the
                // registered adapter turns into a JSONObject.
                6 -> _tags = customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonb).list().nullable().fromJson(reader, customScalarAdapters)
                7 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A voice without an id or name key throws NullPointerException at the !!; every other
        // field may be absent and stays null.
        return Voice(_createdAt, _id!!, _name!!, _engine, _voiceName, _updatedAt, _tags, _url)
    }

    /**
     * Writes all eight keys in FIELDS order, nulls included; the braces come from the caller's
     * obj().
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Voice) {
        writer.name("created_at")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)
        writer.name("id")
        IntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("engine")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.engine)
        writer.name("voice_name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.voiceName)
        writer.name("updated_at")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
        writer.name("tags")
        // The adapter is looked up on every call, as in fromJson, and a null tags list is written
        // as JSON null.
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonb).list().nullable().toJson(writer, customScalarAdapters, value.tags)
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
