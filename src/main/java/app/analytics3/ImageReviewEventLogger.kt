package app.analytics3

import app.billing2.AppSession

class ImageReviewEventLogger(val eventTrackerRepository: AppSession) {

    /**
     * Each event goes to both eventTracker and analyticsLogger under the same name, with a
     * separate map built for each sink.
     */
    fun logReviewLaunched(successfully: Boolean) {
        val properties = mapOf(
            "launched_successfully" to successfully
        )
        eventTrackerRepository.eventTracker.logEvent("review_flow_launched", properties)
        val analyticsProperties = mapOf(
            "launched_successfully" to successfully
        )
        eventTrackerRepository.analyticsLogger.track("review_flow_launched", analyticsProperties)
    }

    fun logImageError(errorMessage: String) {
        // Platform and app_version are fixed literals, so the version must be changed here by
        // hand.
        val properties = mapOf(
            "text" to errorMessage,
            "platform" to "android",
            "app_version" to "1.8"
        )
        eventTrackerRepository.eventTracker.logEvent("image_error_generation", properties)
        val analyticsProperties = mapOf(
            "text" to errorMessage,
            "platform" to "android",
            "app_version" to "1.8"
        )
        eventTrackerRepository.analyticsLogger.track("image_error_generation", analyticsProperties)
    }
}
