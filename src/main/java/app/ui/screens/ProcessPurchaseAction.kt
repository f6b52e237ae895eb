/*
 * Stores one purchase through purchaseStore and routes each Resource of the returned flow to the
 * kind-3 collector.
 */
package app.ui.screens

import com.brilavio.shortx.domain.model.PurchaseInfo

internal class ProcessPurchaseAction(
    private val viewModel: BillingViewModel,
    private val purchaseInfo: PurchaseInfo
) {
    suspend operator fun invoke() {
        viewModel.purchaseStore(purchaseInfo)
            .collect(BillingEventCollector(3, viewModel))
    }
}
