/*
 * Converts a PricingImageResponse to and from JSON with three optional fields: a JSON-object data
 * payload, an error flag and a message. fromJson matches field names against RESPONSE_NAMES and
 * dispatches on the returned index. toJson writes all three names in that same order, each through
 * a nullable adapter. Neither method opens or closes the surrounding object, so the caller must
 * position the reader or writer inside it.
 */
package app.graphql.adapter

import app.graphql.PricingImageResponse
import app.graphql.api.GraphQLTypes
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.ScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import org.json.JSONObject

object ApiResponseAdapter : Adapter<PricingImageResponse> {
    private const val DATA = "data"
    private const val ERROR = "error"
    private const val MESSAGE = "message"

    /**
     * Each name's position in this list is its branch number in fromJson, so reordering the list
     * means renumbering those branches.
     */
    val RESPONSE_NAMES = listOf(DATA, ERROR, MESSAGE)

    override fun fromJson(reader: JsonReader, customScalarAdapters: ScalarAdapters): PricingImageResponse {
        var data: JSONObject? = null
        var error: Boolean? = null
        var message: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> data = customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonScalar).nullable().fromJson(reader, customScalarAdapters)
                1 -> error = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                2 -> message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // All three fields are nullable, so a field absent from the input stays null, and a
        // repeated name overwrites the earlier value.
        return PricingImageResponse(data, error, message)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: PricingImageResponse) {
        writer.name(DATA)
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonScalar).nullable().toJson(writer, customScalarAdapters, value.data)

        writer.name(ERROR)
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.error)

        writer.name(MESSAGE)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
}
