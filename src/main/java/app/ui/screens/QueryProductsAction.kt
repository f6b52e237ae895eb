/*
 * Queries the given product IDs and routes each Resource to the kind-1 collector; an exception
 * from the query or the collector becomes an error state.
 */
package app.ui.screens

internal class QueryProductsAction(
    private val viewModel: BillingViewModel,
    private val productIds: List<String>
) {
    suspend operator fun invoke() {
        try {
            viewModel.queryInAppProductsUseCase(productIds)
                .collect(BillingEventCollector(1, viewModel))
        } catch (e: Exception) {
            viewModel.mutableUiState.value = ProductsState(
                error = e.localizedMessage
            )
        }
    }
}
