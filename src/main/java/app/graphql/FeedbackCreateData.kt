/*
 * Wraps the feedback_create result list; toString uses schema field names.
 */
package app.graphql

import api.ResponseData

data class FeedbackCreateData(val feedbackCreate: List<FeedbackCreateResponse>) : ResponseData {
    override fun toString() = "Data(feedback_create=$feedbackCreate)"
}
