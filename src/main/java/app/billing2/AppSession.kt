/*
 * Holds the app's context, analytics and API client, and reports foreground and background
 * changes. trackAppState sends one event to both Analytics and AnalyticsLogger, each with fixed
 * platform and app_version properties.
 */
package app.billing2

import analytics.Analytics
import android.content.Context
import app.cio.CioApiService as ApiClient
import tracking.AnalyticsLogger

class AppSession(
    val context: Context,
    val analytics: Analytics,
    val apiClient: ApiClient,
    val tracker: AnalyticsLogger
) {
    fun trackAppState(background: Boolean) {
        // true sends "Application Backgrounded" and false sends "Application Foregrounded".
        if (background) {
            analytics.track("Application Backgrounded", mapOf("platform" to "android", "app_version" to "1.8"))
            tracker.track("Application Backgrounded", mapOf("platform" to "android", "app_version" to "1.8"))
        } else {
            analytics.track("Application Foregrounded", mapOf("platform" to "android", "app_version" to "1.8"))
            tracker.track("Application Foregrounded", mapOf("platform" to "android", "app_version" to "1.8"))
        }
    }
}
