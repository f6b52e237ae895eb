/*
 * Holds billing screen state and starts billing work on creation. Product state, a processing flag
 * and one-off events live in mutable flows that the action and collector classes write directly,
 * with read-only views for the UI.
 */
package app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.BillingProductUseCase as QueryInAppProductsUseCase
import app.analytics3.BillingUseCase as InitiatePurchaseFlowUseCase
import app.analytics3.PurchaseUseCase as InitializeBillingClientUseCase
import app.billing2.PurchaseManager as BillingRepository
import app.store.PurchaseStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BillingViewModel(
    val queryInAppProductsUseCase: QueryInAppProductsUseCase,
    val initializeBillingClientUseCase: InitializeBillingClientUseCase,
    val initiatePurchaseFlowUseCase: InitiatePurchaseFlowUseCase,
    val purchaseStore: PurchaseStore,
    val billingRepository: BillingRepository
) : ViewModel() {

    val mutableUiState = MutableStateFlow(ProductsState())
    val uiState: StateFlow<ProductsState> = mutableUiState.asStateFlow()
    /**
     * No replay and one extra buffer slot: events emitted while nothing subscribes are dropped.
     */
    val eventFlow = MutableSharedFlow<BillingFlowState>(0, 1)
    val eventSource: SharedFlow<BillingFlowState> = eventFlow

    val mutableBillingReady = MutableStateFlow(false)
    val billingReady: StateFlow<Boolean> = mutableBillingReady.asStateFlow()

    /**
     * Both start in separate coroutines, so purchase updates are observed while initialization is
     * still running.
     */
    init {
        viewModelScope.launch { InitBillingAction(this@BillingViewModel)() }
        viewModelScope.launch { ObservePurchaseUpdates(this@BillingViewModel)() }
    }
}
