/*
 * Maps a UserDevicesManageResponse value to and from a JSON object with data, error and message
 * keys. Neither method opens or closes the object. They only write or read the pairs inside it, so
 * whoever calls them must already be positioned inside an object, for example through obj(). The
 * fields are nullable, and each one missing from the input stays null.
 */
package app.graphql.adapter

import app.graphql.UserDevicesManageResponse
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import org.json.JSONObject

object PayloadResultAdapter : Adapter<UserDevicesManageResponse> {
    /**
     * Indices in this list are what selectName returns and what fromJson branches on, with 0 for
     * data, 1 for error and 2 for message.
     */
    val FIELDS = listOf("data", "error", "message")

    @Override
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserDevicesManageResponse) {
        writer.name("data")
        // data is encoded by the adapter registered under GraphQLTypes.JSON in
        // customScalarAdapters, with null allowed.
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.JSON).nullable().toJson(writer, customScalarAdapters, value.data)

        writer.name("error")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.error)

        writer.name("message")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)

    }

    @Override
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDevicesManageResponse {
        var _data: JSONObject? = null
        var _error: Boolean? = null
        var _message: String? = null

        // The loop keeps reading while selectName matches one of the three names and exits on any
        // other result.
        while (true) {
            when (reader.selectName(FIELDS)) {
                // A duplicated key replaces the value read earlier.
                0 -> _data = customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.JSON).nullable().fromJson(reader, customScalarAdapters)

                1 -> _error = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

                2 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // For example, {"data":{},"error":false} gives UserDevicesManageResponse({}, false, null).
        return UserDevicesManageResponse(_data, _error, _message)
    }
}
