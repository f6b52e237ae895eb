/*
 * Converts the feedback_create response between JSON and FeedbackCreateData. The outer adapter
 * reads the required list, and FeedbackCreateAdapter reads and writes each result's data, error
 * and message. Fields are matched by their index in FIELDS when reading and written in that same
 * order. The outer toJson writes its single field without opening an object itself.
 */
package app.graphql.adapter

import app.graphql.FeedbackCreateData
import app.graphql.FeedbackCreateResponse
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import org.json.JSONObject

/** Reads the required "feedback_create" list. */
object FeedbackCreateDataAdapter : Adapter<FeedbackCreateData> {
    /**
     * Index 0 is the only name read at this level.
     */
    val FIELDS = listOf("feedback_create")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedbackCreateData {
        var _feedbackCreate: List<FeedbackCreateResponse>? = null
        // The loop stops once selectName gives no index of FIELDS.
        while (true) {
            when (reader.selectName(FIELDS)) {
                0 -> _feedbackCreate = FeedbackCreateAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without feedback_create throws a NullPointerException here.
        return FeedbackCreateData(feedbackCreate = _feedbackCreate!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeedbackCreateData) {
        writer.name("feedback_create")
        FeedbackCreateAdapter.obj().list().toJson(writer, customScalarAdapters, value.feedbackCreate)
    }
}

/** Maps one feedback_create result: data, error and message, each nullable. */
object FeedbackCreateAdapter : Adapter<FeedbackCreateResponse> {
    val FIELDS = listOf("data", "error", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedbackCreateResponse {
        // Each local starts at null, so a field the response leaves out stays null in the result.
        var _data: JSONObject? = null
        var _error: Boolean? = null
        var _message: String? = null
        while (true) {
            when (reader.selectName(FIELDS)) {
                // data uses the adapter registered for the JSON scalar, not the jsonb one that
                // caption styles use.
                0 -> _data = customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.JSON).nullable().fromJson(reader, customScalarAdapters)
                1 -> _error = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                2 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The arguments are positional, in the order data, error, message.
        return FeedbackCreateResponse(_data, _error, _message)
    }

    /**
     * All three names are always written; nulls are written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeedbackCreateResponse) {
        writer.name("data")
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.JSON).nullable().toJson(writer, customScalarAdapters, value.data)
        writer.name("error")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.error)
        writer.name("message")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
}
