/*
 * Turns Resource values from four billing flows into view-model state, chosen by collectorKind.
 * Each action class collects its flow with one instance. The kind-0 branch launches
 * QueryProductsAction, and the kind-2 branch launches ProcessPurchaseAction, whose flow comes back
 * here as kind 3. The last three branches write mutableUiState, mutableBillingReady and eventFlow
 * directly.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.billing.BillingEvent
import app.resource.Failure
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.brilavio.shortx.domain.model.PurchaseInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// collectorKind: 0 = billing client init, 1 = product query, 2 = purchase updates, 3 = purchase processing
internal class BillingEventCollector(
    private val collectorKind: Int,
    private val viewModel: BillingViewModel
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        // Every kind other than 0, 1 and 2 falls to the else branch, so kind 3 is handled there.
        when (collectorKind) {
            0 -> {
                // Loading and Failure from initialization are ignored; only a Success starts the
                // product query.
                if (value is Success) {
                    val subscriptionIds = listOf(
                        "com.brilavio.shortx.100",
                        "com.brilavio.shortx.500",
                        "com.brilavio.shortx.1000",
                        "com.brilavio.shortx.2000"
                    )
                    // The query runs in its own IO coroutine in viewModelScope, so emit returns at
                    // once and initialization keeps being collected.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        QueryProductsAction(viewModel, subscriptionIds)()
                    }
                }
            }
            1 -> {
                // Each value replaces the whole state, so a Success clears any earlier error and a
                // Failure drops the product list.
                viewModel.mutableUiState.value = when (value) {
                    is Loading -> ProductsState(isLoading = true)
                    is Success -> {
                        // A null payload becomes an empty product list, not an error.
                        ProductsState(
                            products = value.data as List<ProductDetails>? ?: emptyList()
                        )
                    }
                    is Failure -> ProductsState(
                        error = value.message
                    )
                }
            }
            2 -> {
                when (value) {
                    is Loading -> {
                        viewModel.eventFlow.emit(BillingFlowState(loading = true))
                    }
                    is Success -> {
                        val purchaseList = value.data as List<Purchase>?
                        val purchase = (purchaseList ?: emptyList()).firstOrNull()
                        val purchaseInfo = purchase?.let {
                            // A null orderId or a purchase with no product IDs maps to an empty
                            // string.
                            PurchaseInfo(
                                it.orderId ?: "",
                                it.packageName,
                                it.products.firstOrNull() ?: "",
                                it.purchaseTime,
                                it.purchaseState,
                                it.purchaseToken,
                                it.quantity,
                                it.isAcknowledged
                            )
                        }
                        purchaseInfo?.let {
                            // Processing runs in its own IO coroutine, and its results return here
                            // as kind 3.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                ProcessPurchaseAction(viewModel, it)()
                            }
                        }
                    }
                    is Failure -> {
                        // A missing failure message becomes the fixed text Unknown Error.
                        viewModel.eventFlow.emit(
                            BillingFlowState(
                                error = BillingEvent(value.message ?: "Unknown Error.")
                            )
                        )
                    }
                }
            }
            else -> {
                when (value) {
                    is Loading -> {
                        // billingReady stays true while the stored purchase is processed, from
                        // Loading until Success or Failure.
                        viewModel.mutableBillingReady.value = true
                        viewModel.eventFlow.emit(BillingFlowState(loading = true))
                    }
                    is Success -> {
                        // The check is over, so the verifying dialog closes, either way.
                        viewModel.mutableBillingReady.value = false
                        // A null result code returns without an event, after the flag is already
                        // cleared.
                        val code = value.data as Int? ?: return
                        viewModel.eventFlow.emit(
                            BillingFlowState(
                                success = BillingEvent(code)
                            )
                        )
                    }
                    is Failure -> {
                        viewModel.mutableBillingReady.value = false
                        viewModel.eventFlow.emit(
                            BillingFlowState(
                                error = BillingEvent(value.message ?: "Unknown Error.")
                            )
                        )
                    }
                }
            }
        }
    }
}
