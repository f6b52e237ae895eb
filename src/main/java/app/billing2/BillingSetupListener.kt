/*
 * Reports the outcome of a Play Billing connection through one shared deferred, and logs each
 * failure both to Timber and to the purchase manager's error log. When the first connection drops,
 * it starts one reconnect with a kind-1 listener that shares the same deferred.
 */
package app.billing2

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred
import result.ConnectionResult
import state.ErrorState
import state.SuccessState
import timber.log.Timber

// Kind 0 handles the first connection attempt, any other kind a reconnect after a disconnect.
class BillingSetupListener(
  private val scope: CompletableDeferred<ConnectionResult>,
  private val purchaseManager: PurchaseManager,
  private val kind: Int,
) : BillingClientStateListener {
  override fun onBillingSetupFinished(result: BillingResult) {
    when (kind) {
      // Code 0 counts as success for both kinds, which differ only in their error text.
      0 -> when (result.responseCode) {
        // complete has no effect once the deferred is done, so only the first outcome reaches the
        // caller.
        0 -> scope.complete(SuccessState(true, null))
        else -> run {
          val message = "Error setting up billing: ${result.debugMessage}"
          Timber.e(Throwable(message))
          purchaseManager.errorLog.logPurchaseFailure(message)
          scope.complete(ErrorState(null, message))
        }
      }
      else -> when (result.responseCode) {
        0 -> scope.complete(SuccessState(true, null))
        else -> run {
          val message = "Error setting up billing on reconnect: ${result.debugMessage}"
          Timber.e(Throwable(message))
          purchaseManager.errorLog.logPurchaseFailure(message)
          scope.complete(ErrorState(null, message))
        }
      }
    }
  }

  override fun onBillingServiceDisconnected() {
    when (kind) {
      0 -> run {
        Timber.e(Throwable("Billing service disconnected"))
        purchaseManager.errorLog.logPurchaseFailure("Billing service disconnected")
        // The reconnect reuses the same deferred, so the caller still waits for a single result.
        purchaseManager.billingClient.startConnection(
          BillingSetupListener(scope, purchaseManager, 1)
        )
      }
      else -> run {
        Timber.e(Throwable("Billing service disconnected again"))
        purchaseManager.errorLog.logPurchaseFailure("Billing service disconnected again")
        // Ending here with an error rather than reconnecting limits the attempts to two
        // connections.
        scope.complete(ErrorState(null, "Billing service disconnected multiple times"))
      }
    }
  }
}
