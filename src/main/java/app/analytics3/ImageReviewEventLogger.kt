/*
 * Records image-review events by sending each one, under one event name and with identical
 * properties, first to the session's analytics sink and then to its tracker sink.
 */
package app.analytics3

import app.billing2.AppSession

class ImageReviewEventLogger(val eventTrackerRepository: AppSession, @Suppress("UNUSED_PARAMETER") variant: Int) {

    /**
     * Each event goes to both analytics and tracker under the same name, with a
     * separate map built for each sink.
     */
    fun logReviewLaunched(successfully: Boolean) {
        // The Boolean goes in as a property value, so a failed launch still produces a
        // review_flow_launched event, carrying false.
        val properties = mapOf(
            "launched_successfully" to successfully
        )
        eventTrackerRepository.analytics.track("review_flow_launched", properties)
        val analyticsProperties = mapOf(
            "launched_successfully" to successfully
        )
        eventTrackerRepository.tracker.track("review_flow_launched", analyticsProperties)
    }

    /**
     * Error events also carry the fixed values android and 1.8 for platform and app_version, so
     * both sinks get the message text plus these constants.
     */
    fun logImageError(errorMessage: String) {
        val properties = mapOf(
            "text" to errorMessage,
            "platform" to "android",
            "app_version" to "1.8"
        )
        eventTrackerRepository.analytics.track("image_error_generation", properties)
        val analyticsProperties = mapOf(
            "text" to errorMessage,
            "platform" to "android",
            "app_version" to "1.8"
        )
        eventTrackerRepository.tracker.track("image_error_generation", analyticsProperties)
    }
}
