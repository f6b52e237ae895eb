/*
 * Emits Loading, then runs SendFeedbackMutation, passing videoId only when it is non-null. A
 * FeedbackCollector turns each response into Failure or Success, and ErrorHandlingFlow also gets
 * an ErrorForwarder on the same downstream.
 */
package app.billing2

import app.flow.ErrorHandlingFlow
import app.graphql.SendFeedbackMutation
import com.apollographql.apollo3.api.Optional
import kotlinx.coroutines.flow.FlowCollector
import state.Loading

suspend fun submitFeedback(downstream: FlowCollector<Any?>, repository: FeedbackRepository, source: Int, videoId: String?, feedbackText: String) {
    downstream.emit(Loading(null, null))
    // Runs the feedback mutation and hands each response to the collector.
    ErrorHandlingFlow(
        repository.apolloClient.mutation(
            SendFeedbackMutation(source, Optional.presentIfNotNull(videoId), feedbackText)
        ).toFlow(),
        ErrorForwarder(downstream, null, 1),
        4
    ).collect(FeedbackCollector(downstream, repository, source, videoId, feedbackText))
}
