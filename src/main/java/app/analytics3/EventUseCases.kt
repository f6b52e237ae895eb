package app.analytics3

import app.billing2.AppSession
import app.billing2.addRelationship

/** Identifies the user to the trackers. */
class EventTrackingUseCase(eventTrackerRepository: AppSession) {
    val repository = eventTrackerRepository
}

/** Relates the user to a template on Customer.io (viewed, played). */
class EventTrackingAnalyticsUseCase(private val eventTrackerRepository: AppSession) {
    suspend operator fun invoke(personId: String, relatedId: String, properties: Map<String, Boolean>) =
        addRelationship(personId, relatedId, properties, eventTrackerRepository)
}

/** Tracks that the user started an automation (a video generation or re-render). */
class AppEventUseCase(private val eventTrackerRepository: AppSession) {
    operator fun invoke() {
        val properties = mapOf("platform" to "android", "app_version" to "1.8")
        eventTrackerRepository.analytics.track("user_start_automation", properties)
        eventTrackerRepository.tracker.track("user_start_automation", properties)
    }
}

/** Tracks a failed automation with its error. */
class ScreenTrackingUseCase(private val eventTrackerRepository: AppSession) {
    operator fun invoke(error: String) {
        val properties = mapOf("error" to error, "platform" to "android", "app_version" to "1.8")
        eventTrackerRepository.analytics.track("automation_error", properties)
        eventTrackerRepository.tracker.track("automation_error", properties)
    }
}
