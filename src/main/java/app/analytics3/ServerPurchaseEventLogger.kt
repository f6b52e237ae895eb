/*
 * Reports a failed server-side purchase as a server_purchase_fail event carrying the error text
 * plus fixed platform and app-version values, sent to the session's analytics sink and then to its
 * tracker sink.
 */
package app.analytics3

import app.billing2.AppSession

class ServerPurchaseEventLogger(val eventTrackerRepository: AppSession, @Suppress("UNUSED_PARAMETER") variant: Int) {

    fun logServerPurchaseFail(error: String) {
        val eventName = "server_purchase_fail"
        val properties = mapOf("error" to error, "platform" to "android", "app_version" to "1.8")
        eventTrackerRepository.analytics.track(eventName, properties)
        val analyticsProperties = mapOf("error" to error, "platform" to "android", "app_version" to "1.8")
        eventTrackerRepository.tracker.track(eventName, analyticsProperties)
    }

}
