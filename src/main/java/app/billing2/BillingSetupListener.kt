package app.billing2

import kotlinx.coroutines.CompletableDeferred
import state.ErrorState
import state.SuccessState

// Kind 0 handles the first connection attempt, any other kind a reconnect after a disconnect.
class BillingSetupListener(
  private val scope: CompletableDeferred<Any?>,
  private val purchaseManager: PurchaseManager,
  private val kind: Int,
) {
  fun onBillingSetupFinished(result: P3.a_2) {
    when (kind) {
      // Only response code 0 counts as success. Any other code is logged and completes the
      // deferred with ErrorState.
      0 -> when (result.b) {
        // complete is ignored once the deferred is already completed, so only the first outcome is
        // kept.
        0 -> scope.complete(SuccessState(true, null))
        else -> run {
          val message = "Error setting up billing: ${result.c}"
          Cb.b_2.a.c(Throwable(message))
          purchaseManager.errorLog.log(message)
          scope.complete(ErrorState(null, message))
        }
      }
      else -> when (result.b) {
        0 -> scope.complete(SuccessState(true, null))
        else -> run {
          val message = "Error setting up billing on reconnect: ${result.c}"
          Cb.b_2.a.c(Throwable(message))
          purchaseManager.errorLog.log(message)
          scope.complete(ErrorState(null, message))
        }
      }
    }
  }

  fun onBillingServiceDisconnected() {
    when (kind) {
      0 -> run {
        Cb.b_2.a.c(Throwable("Billing service disconnected"))
        purchaseManager.errorLog.log("Billing service disconnected")
        // The first disconnect retries once with a kind 1 listener. A second disconnect completes
        // with an error instead of retrying.
        purchaseManager.getBillingClient().c(
          BillingSetupListener(scope, purchaseManager, 1)
        )
      }
      else -> run {
        Cb.b_2.a.c(Throwable("Billing service disconnected again"))
        purchaseManager.errorLog.log("Billing service disconnected again")
        scope.complete(ErrorState(null, "Billing service disconnected multiple times"))
      }
    }
  }
}
