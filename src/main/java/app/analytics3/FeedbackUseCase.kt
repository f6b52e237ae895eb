package app.analytics3

import app.billing2.FeedbackRepository

/** Sends feedback (type, the video it is about if any, the text). */
class FeedbackUseCase(private val feedbackRepository: FeedbackRepository) {
    operator fun invoke(type: Int, videoId: String?, feedback: String) =
        feedbackRepository.sendFeedback(type, videoId, feedback)
}
