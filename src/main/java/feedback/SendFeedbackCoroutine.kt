/*
 * Calls the view model's send use case and collects its flow with a FeedbackStateCollector bound
 * to that view model, suspending until the flow completes.
 */
package feedback

import app.signin.FeedbackStateCollector

internal suspend fun sendFeedbackCoroutine(feedbackViewModel: FeedbackViewModel, feedbackType: Int, videoId: String?, feedback: String) {
    feedbackViewModel.sendFeedbackUseCase(feedbackType, videoId, feedback).collect(FeedbackStateCollector(feedbackViewModel, 4))
}
