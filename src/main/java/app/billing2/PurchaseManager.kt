/*
 * Receives Play Billing purchase updates: the lazily built client registers this object as its
 * listener, so purchase results arrive in onPurchasesUpdated. That method starts an asynchronous
 * consume for each purchased item through ConsumeListener. For other outcomes it reports, logs or
 * tracks the failure and sets purchaseState to an error result. Observers read these outcomes from
 * purchaseStateFlow, which starts in the loading state.
 */
package app.billing2

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import app.analytics3.ImageReviewEventLogger
import app.analytics3.ServerPurchaseEventLogger
import app.injection.PurchaseFailureLogger
import com.apollographql.apollo3.ApolloClient as BillingApi
import callbacks.ConsumeListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.ErrorReporter
import result.ConnectionResult
import result.ErrorResult
import result.LoadingResult

/**
 * Holds the Google Play billing client and publishes purchase outcomes
 * through [purchaseStateFlow].
 */
class PurchaseManager(
    val context: Context,
    val billingApi: BillingApi,
    val stateStore: ImageReviewEventLogger,
    val errorLog: PurchaseFailureLogger,
    val eventLog: PurchaseFailureLogger,
    val analyticsLog: ServerPurchaseEventLogger,
    val analyticsTracker: ServerPurchaseEventLogger
) : PurchasesUpdatedListener {
    /** Billing client, created on first use. */
    val billingClient: BillingClient by lazy {
        // Being lazy, the client is built on the first access of billingClient, including the
        // isReady check in ProductDetailsFetcher.
        BillingClient.newBuilder(context).setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
    }

    /**
     * Within this class, only error results are assigned after this initial loading value.
     */
    val purchaseState = MutableStateFlow<ConnectionResult>(LoadingResult())

    /** Read-only stream of purchase outcomes. */
    val purchaseStateFlow: StateFlow<ConnectionResult> = purchaseState.asStateFlow()

    /**
     * Handles the result of a purchase attempt.
     *
     * - responseCode == 0 (OK): each purchased item is consumed; any other item reports
     *   "Item not purchased."; a missing purchase list reports "No purchases to process."
     * - responseCode == 1 (USER_CANCELED): logs the cancellation and reports "Purchase canceled by user."
     * - any other code: reports "Error purchasing: [message]"
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val code = billingResult.responseCode
        if (code == 0) {
            // processed only records that a purchase list was present, not that any item was
            // consumed; with an empty non-null list, neither message is set and the state stays as
            // it was.
            var processed = false
            if (purchases != null) {
                for (purchase in purchases) {
                    val purchaseStateInt = purchase.purchaseState
                    // Only PURCHASED items are consumed; a pending item falls into the else branch
                    // and is reported as not purchased.
                    if (purchaseStateInt == Purchase.PurchaseState.PURCHASED) {
                        val token = purchase.purchaseToken

                        val params = ConsumeParams.newBuilder().setPurchaseToken(token).build()

                        val client = billingClient
                        // The consume outcome is handled by ConsumeListener, which receives this
                        // manager and the purchase.
                        val consumeCallback = ConsumeListener(18, this, purchase)
                        client.consumeAsync(params, consumeCallback)
                    } else {
                        val pState = purchase.purchaseState
                        val errorMessage = "Item not purchased: $pState"
                        ErrorReporter.report(Throwable(errorMessage))
                        errorLog.logPurchaseFailure("Item not purchased.")
                        // In a mixed list, each non-purchased item sets the same error, while
                        // purchased items in the list are still consumed.
                        purchaseState.value = ErrorResult(message = "Item not purchased.")
                    }
                }
                processed = true
            }
            if (processed.not()) {
                errorLog.logPurchaseFailure("No purchases to process.")
                purchaseState.value = ErrorResult(message = "No purchases to process.")
            }
        } else if (code == 1) {
            // A cancellation is tracked twice through the same repository, once via analytics and
            // once via tracker, with identical properties, and nothing goes to ErrorReporter or
            // errorLog.
            val repo = analyticsTracker.eventTrackerRepository
            val props = mapOf("platform" to "android", "app_version" to "1.8")
            repo.analytics.track("purchase_canceled_by_user", props)

            val repo2 = analyticsTracker.eventTrackerRepository
            val props2 = mapOf("platform" to "android", "app_version" to "1.8")
            repo2.tracker.track("purchase_canceled_by_user", props2)

            purchaseState.value = ErrorResult(message = "Purchase canceled by user.")
        } else {
            // Every code other than 0 and 1 ends here; the debug message goes to the report, the
            // log and the state.
            val debugMessage = billingResult.debugMessage
            ErrorReporter.report(Throwable("Error purchasing: $debugMessage"))
            errorLog.logPurchaseFailure("Error purchasing: $debugMessage")
            purchaseState.value = ErrorResult(message = "Error purchasing: $debugMessage")
        }
    }
}
