/*
 * Converts the generateScript response to and from JSON with Apollo's JsonReader and JsonWriter.
 * GenerateScriptDataAdapter reads the top-level object and hands the nested value to
 * GenerateScriptAdapter through obj().nullable(), which opens and closes the nested braces and
 * turns a JSON null into null. Each fromJson loops on selectName until no listed name is left, so
 * an absent key leaves its value null.
 */
package app.graphql.adapter

import app.graphql.GenerateScript
import app.graphql.GenerateScriptData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads "generateScript", one object that may be null. */
object GenerateScriptDataAdapter : Adapter<GenerateScriptData> {
    /**
     * The when branches below go by index into this list, so reordering it reassigns the values.
     */
    val FIELDS = listOf("generateScript")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GenerateScriptData {
        var _generateScript: GenerateScript? = null
        while (true) {
            when (reader.selectName(FIELDS)) {
                0 -> _generateScript = GenerateScriptAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without the key and one with an explicit null both give generateScript =
        // null.
        return GenerateScriptData(generateScript = _generateScript)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GenerateScriptData) {
        writer.name("generateScript")
        GenerateScriptAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.generateScript)
    }
}

/** Maps a generated script: id and text, both nullable. */
object GenerateScriptAdapter : Adapter<GenerateScript> {
    val FIELDS = listOf("id", "text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GenerateScript {
        var _id: String? = null
        var _text: String? = null
        while (true) {
            when (reader.selectName(FIELDS)) {
                0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GenerateScript(_id, _text)
    }

    /**
     * Writes only the name/value pairs; the surrounding braces come from the obj() wrapper the
     * caller applies.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GenerateScript) {
        writer.name("id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("text")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
}
