/*
 * Bridges the callback-based startConnection into a suspend call: a BillingSetupListener completes
 * a deferred, and invoke awaits it for at most ten seconds.
 */
package app.billing2

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import result.ConnectionResult
import result.ErrorResult

/**
 * Connects the billing client with a 10-second timeout.
 */
class ConnectWithTimeout(private val manager: PurchaseManager) {

    suspend operator fun invoke(): ConnectionResult {
        val deferred = CompletableDeferred<ConnectionResult>()

        manager.billingClient.startConnection(BillingSetupListener(deferred, manager, 0))

        // On timeout only the wait ends; the connection attempt started above is not cancelled
        // here.
        return withTimeoutOrNull(10_000L) { deferred.await() }
            ?: ErrorResult(message = "Billing service connection timed out")
    }
}
