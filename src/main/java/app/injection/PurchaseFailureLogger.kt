/*
 * Adapts an AppSession into a (Boolean) -> Unit callback that reports foreground and background
 * changes, and adds a purchase-failure report.
 */
package app.injection

import app.billing2.AppSession

class PurchaseFailureLogger(
    @JvmField val repository: AppSession,
    @Suppress("UNUSED_PARAMETER") variant: Int,
) : (Boolean) -> Unit {
    /** The app went to the background (true) or came back (false). */
    override fun invoke(background: Boolean) = repository.trackAppState(background)

    /**
     * Sends one event name and property map to both repository.analytics and repository.tracker,
     * so each failure is recorded once per sink; only error varies between calls.
     */
    fun logPurchaseFailure(error: String) {
        repository.analytics.track(
            "client_purchase_fail",
            mapOf(
                "error" to error,
                "platform" to "android",
                "app_version" to "1.8",
            ),
        )

        repository.tracker.track(
            "client_purchase_fail",
            mapOf(
                "error" to error,
                "platform" to "android",
                "app_version" to "1.8",
            ),
        )
    }
}
