/*
 * Turns each feedback mutation response into a state emitted downstream. GraphQL errors and a
 * server-side error flag become Failure. Anything else tracks a "feedback" analytics event and
 * emits Success(true, null). The analytics instance is reached through
 * repository.purchaseFailureLogger.repository.
 */
package app.billing2

import app.graphql.FeedbackCreateData
import com.apollographql.apollo3.api.ApolloResponse
import com.brilavio.shortx.domain.model.ServerResponse
import kotlinx.coroutines.flow.FlowCollector
import state.Failure
import state.Success
import timber.log.Timber

class FeedbackCollector(
    val downstream: FlowCollector<Any?>,
    val repository: FeedbackRepository,
    val source: Int,
    val videoId: String?,
    val feedbackText: String
) : FlowCollector<ApolloResponse<FeedbackCreateData>> {
    override suspend fun emit(response: ApolloResponse<FeedbackCreateData>) {
        // When the response has errors, the first error's message is reported and emitted as Failure,
        // and no analytics event is sent.
        if (response.hasErrors()) {
            val errors = response.errors
            val message = errors?.firstOrNull()?.message
            Timber.e(Throwable(message))
            downstream.emit(Failure(null, errors?.firstOrNull()?.message))
            return
        }
        val data = response.data
        val list = data?.feedbackCreate
        val dataResponse = list?.firstOrNull()
        // A null or empty feedbackCreate list leaves serverResponse null, which takes the success
        // branch.
        val serverResponse = dataResponse?.let { ServerResponse(it.data, it.error, it.message) }
        if (serverResponse?.error == true) {
            val errorMessage = serverResponse.message ?: "Unknown Error."
            downstream.emit(Failure(null, errorMessage))
        } else {
            // For example, source 3 gives from=feedback_form, and any other value, such as 1,
            // gives video_details.
            val feedbackScreen = if (source == 3) "feedback_form" else "video_details"
            val targetRepository = repository.purchaseFailureLogger.repository
            val targetEvent = "feedback"
            // A null or blank videoId is tracked as an empty string.
            val videoPayload = if (videoId.isNullOrBlank()) "" else videoId
            val eventMap = mapOf("from" to feedbackScreen, "video_id" to videoPayload, "text" to feedbackText, "platform" to "android", "app_version" to "1.8")
            targetRepository.analytics.track(targetEvent, eventMap)
            downstream.emit(Success(true, null))
        }
    }
}
