/*
 * Feeds each purchase update from the repository's state flow to the kind-2 collector.
 */
package app.ui.screens

internal class ObservePurchaseUpdates(
    private val viewModel: BillingViewModel
) {
    suspend operator fun invoke() {
        viewModel.billingRepository.purchaseStateFlow
            .collect(BillingEventCollector(2, viewModel))
    }
}
