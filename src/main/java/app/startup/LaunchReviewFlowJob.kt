/*
 * Requests review info for the given activity and publishes it to reviewInfo; any exception is
 * logged, and reviewInfo keeps its previous value.
 */
package app.startup

import timber.log.Timber
import android.app.Activity

class LaunchReviewFlowJob(private val owner: AppNavState, private val activity: Activity) {

    suspend operator fun invoke() {
        try {
            val askReviewUseCase = owner.reviewUseCase
            val review = askReviewUseCase.repository.requestReviewInfo(activity)
            owner.reviewInfo.value = review
        } catch (ex: Exception) {
            Timber.e("LAUNCH_REVIEW_FLOW ${ex.localizedMessage ?: "Unknown Error."}")
        }
    }
}
