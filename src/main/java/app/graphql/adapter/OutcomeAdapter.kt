/*
 * Maps a PricingTemplateV2Response value to and from a JSON object with data, error and message
 * keys. toJson emits bare name/value pairs, and fromJson consumes them until selectName no longer
 * matches. PricingTemplateV2Adapter wraps this adapter in obj() for the braces and list() for each
 * array element. Every field is nullable, and an absent key leaves its field null.
 */
package app.graphql.adapter

import app.graphql.PricingTemplateV2Response
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import org.json.JSONObject

object OutcomeAdapter : Adapter<PricingTemplateV2Response> {
    /**
     * fromJson's when branches are numbered by position in this list: 0 data, 1 error, 2 message.
     */
    val FIELDS = listOf("data", "error", "message")

    @Override
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PricingTemplateV2Response) {
        writer.name("data")
        // The JSONObject goes through the JSON scalar adapter that the passed customScalarAdapters
        // provides for GraphQLTypes.JSON, so the registry must include one.
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.JSON).nullable().toJson(writer, customScalarAdapters, value.data)

        writer.name("error")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.error)

        writer.name("message")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)

    }

    @Override
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PricingTemplateV2Response {
        var _data: JSONObject? = null
        var _error: Boolean? = null
        var _message: String? = null

        // Any selectName result other than 0, 1 or 2 leaves the loop, and that result marks the
        // end of the fields this adapter knows.
        while (true) {
            when (reader.selectName(FIELDS)) {
                // A key seen twice keeps only its second value.
                0 -> _data = customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.JSON).nullable().fromJson(reader, customScalarAdapters)

                1 -> _error = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

                2 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // For example, {"message":"ok"} produces PricingTemplateV2Response(null, null, "ok").
        return PricingTemplateV2Response(_data, _error, _message)
    }
}
