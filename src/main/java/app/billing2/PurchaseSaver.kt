/*
 * Emits loading, then sends the purchase info as JSON in a verify-purchase mutation and relays the
 * outcome into this same flow.
 */
package app.billing2

import com.google.gson.Gson
import com.brilavio.shortx.domain.model.PurchaseInfo
import app.flow.ActionCollector
import app.flow.ErrorHandlingFlow
import app.graphql.VerifyPurchaseMutation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import result.ConnectionResult
import result.LoadingResult

/**
 * Saves a purchase to the server.
 */
class PurchaseSaver(
    private val purchaseInfo: PurchaseInfo,
    private val manager: PurchaseManager
) {

    fun save(): Flow<ConnectionResult> = flow {
        emit(LoadingResult())

        val purchaseJson = Gson().toJson(purchaseInfo)

        // Request errors are handled by ResultHandler; responses go to ActionCollector
        val apiFlow = manager.billingApi.mutation(VerifyPurchaseMutation(purchaseJson)).toFlow()
        // Kind 0 makes ResultHandler log the failure through this manager's analyticsLog, report
        // it, and emit an error result into this flow.
        ErrorHandlingFlow(apiFlow, ResultHandler(manager, this, 0), 4).collect(ActionCollector(manager, this, 4))
    }
}
