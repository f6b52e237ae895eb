package app.injection

import app.billing2.AppSession

class PurchaseFailureLogger(
    @JvmField val repository: AppSession,
    @Suppress("UNUSED_PARAMETER") variant: Int,
) {
    /**
     * Each failure sends the same event name and properties to two sinks, repository.analytics and
     * repository.tracker. app_version is a fixed string, not a value read from the build.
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

        A4.e_2.f(
            repository.tracker,
            "client_purchase_fail",
            mapOf(
                "error" to error,
                "platform" to "android",
                "app_version" to "1.8",
            ),
            4,
        )
    }
}
