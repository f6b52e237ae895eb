package callbacks

import app.billing2.PurchaseManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import result.ErrorResult
import state.SuccessState

/**
 * Outcome of consuming a bought credit pack: a consumed purchase is published for the backend to
 * verify; a failure is logged and published as an error.
 */
class ConsumeListener(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val manager: PurchaseManager,
    private val purchase: Purchase,
) : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.responseCode == 0) {
            manager.purchaseState.value = SuccessState(listOf(purchase), null)
        } else {
            val message = "Error consuming purchase: ${billingResult.debugMessage}"
            manager.errorLog.logPurchaseFailure(message)
            manager.purchaseState.value = ErrorResult(message = message)
        }
    }
}
