package app.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import org.json.JSONArray
import org.json.JSONObject

/** The JSON scalar (jsonb): a JSON object is read into a JSONObject, a list into a JSONArray. */
class CustomScalarAdapter : Adapter<Any?> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? =
        when (val value = AnyAdapter.fromJson(reader, customScalarAdapters)) {
            is Map<*, *> -> JSONObject(value)
            is List<*> -> JSONArray(value)
            else -> value
        }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any?) {
        NullableAnyAdapter.toJson(writer, customScalarAdapters, plain(value))
    }

    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.opt(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
