/*
 * Starts the purchase flow for the given activity and params through initiatePurchaseFlowUseCase;
 * it updates no state itself.
 */
package app.ui.screens

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams as PurchaseFlowParams

internal class LaunchPurchaseFlow(
    private val viewModel: BillingViewModel,
    private val activity: Activity,
    private val flowParams: PurchaseFlowParams
) {
    suspend operator fun invoke() {
        viewModel.initiatePurchaseFlowUseCase(activity, flowParams)
    }
}
