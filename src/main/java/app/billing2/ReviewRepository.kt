package app.billing2

import android.app.Activity
import app.analytics3.ImageReviewEventLogger
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/** The Play in-app review. */
class ReviewRepository(val reviewManager: ReviewManager, val imageReviewEventLogger: ImageReviewEventLogger) {

    suspend fun requestReviewInfo(activity: Activity): ReviewInfo = reviewManager.requestReviewFlow().awaitTask()

    /** Shows the review flow and tracks whether it launched. */
    suspend fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) {
        val launched = runCatching { reviewManager.launchReviewFlow(activity, reviewInfo).awaitTask() }.isSuccess
        imageReviewEventLogger.logReviewLaunched(launched)
    }
}
