/*
 * One feedback_create result item: optional JSON data, error flag and message.
 */
package app.graphql

import org.json.JSONObject

data class FeedbackCreateResponse(val data: JSONObject?, val error: Boolean?, val message: String?) {
    override fun toString() = "Feedback_create(data=$data, error=$error, message=$message)"
}
