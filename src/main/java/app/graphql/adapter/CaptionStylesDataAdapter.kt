/*
 * Converts the caption_styles response between JSON and CaptionStylesData using Apollo adapters.
 * The outer adapter handles the list, and CaptionStyleAdapter reads and writes each element.
 * Reading walks the object's names and assigns each listed field by its index. Writing emits the
 * fields in the same order, and the outer toJson does not open or close the enclosing object
 * itself.
 */
package app.graphql.adapter

import app.graphql.CaptionStyle2
import app.graphql.CaptionStylesData
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import org.json.JSONObject

/** Reads the required "caption_styles" list. */
object CaptionStylesDataAdapter : Adapter<CaptionStylesData> {
    /**
     * selectName returns a position in this list, so the order here decides which branch below
     * handles which name.
     */
    val FIELDS = listOf("caption_styles")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CaptionStylesData {
        var _captionStyles: List<CaptionStyle2>? = null
        // The loop stops once selectName gives no index of FIELDS, and fields never seen stay
        // null.
        while (true) {
            when (reader.selectName(FIELDS)) {
                // obj() reads each element as its own JSON object, and list() maps the array.
                0 -> _captionStyles = CaptionStyleAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If caption_styles never appeared, !! throws a NullPointerException.
        return CaptionStylesData(captionStyles = _captionStyles!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CaptionStylesData) {
        writer.name("caption_styles")
        CaptionStyleAdapter.obj().list().toJson(writer, customScalarAdapters, value.captionStyles)
    }
}

/** Maps one caption style; every field is nullable and input is a jsonb object. */
object CaptionStyleAdapter : Adapter<CaptionStyle2> {
    val FIELDS = listOf("name", "url", "input", "caption_style_uuid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CaptionStyle2 {
        var _name: String? = null
        var _url: String? = null
        var _input: JSONObject? = null
        var _captionStyleUuid: Any? = null
        while (true) {
            when (reader.selectName(FIELDS)) {
                0 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // input is read through whatever adapter customScalarAdapters holds for the jsonb
                // scalar, wrapped with nullable() so that a JSON null becomes null.
                2 -> _input = customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonb).nullable().fromJson(reader, customScalarAdapters)
                3 -> _captionStyleUuid = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The arguments are positional and follow the FIELDS order: name, url, input, uuid.
        return CaptionStyle2(_name, _url, _input, _captionStyleUuid)
    }

    /**
     * All four names are always written; a null value is written as JSON null, not left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CaptionStyle2) {
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
        writer.name("input")
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonb).nullable().toJson(writer, customScalarAdapters, value.input)
        writer.name("caption_style_uuid")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.captionStyleUuid)
    }
}
