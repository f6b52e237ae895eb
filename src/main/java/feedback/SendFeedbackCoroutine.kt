package feedback

import app.signin.FeedbackStateCollector

internal suspend fun sendFeedbackCoroutine(feedbackViewModel: FeedbackViewModel, feedbackType: Int, message: String, email: String) {
    // Suspends until the use case flow completes, handing each emission to FeedbackStateCollector.
    feedbackViewModel.sendFeedbackUseCase(feedbackType, message, email).collect(FeedbackStateCollector(feedbackViewModel, 4))
}
