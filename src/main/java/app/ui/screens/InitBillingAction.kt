/*
 * Collects the billing client setup flow with the kind-0 collector; any exception is only logged,
 * so no product query follows.
 */
package app.ui.screens

import android.util.Log

internal class InitBillingAction(
    private val viewModel: BillingViewModel
) {
    suspend operator fun invoke() {
        try {
            viewModel.initializeBillingClientUseCase()
                .collect(BillingEventCollector(0, viewModel))
        } catch (e: Exception) {
            Log.i("INIT_BILLING", e.localizedMessage ?: "Unknown Error.")
        }
    }
}
