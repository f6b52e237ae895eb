/*
 * A suspend function object that, when invoked in a coroutine, sends one piece of feedback by
 * passing its stored view model, type, video id and text to sendFeedbackCoroutine.
 */
package app.feedback

import feedback.FeedbackViewModel
import feedback.sendFeedbackCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Sends [feedbackText] about [videoId] (feedback [type]) through [viewModel], which shows the result. */
class SubmitFeedbackTask(
    private val viewModel: FeedbackViewModel,
    private val type: Int,
    private val videoId: String?,
    private val feedbackText: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until sendFeedbackCoroutine returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sendFeedbackCoroutine(viewModel, type, videoId, feedbackText)
    }
}
