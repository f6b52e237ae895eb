package app.analytics3

import android.app.Activity
import app.billing2.ProductDetailsFetcher
import app.billing2.ProductLoader
import app.billing2.PurchaseManager
import com.android.billingclient.api.BillingFlowParams

/** Queries the in-app products. */
class BillingProductUseCase(private val billingRepository: PurchaseManager) {
    operator fun invoke(productIds: List<String>) = ProductDetailsFetcher(billingRepository, productIds).fetch()
}

/** Connects the billing client. */
class PurchaseUseCase(private val billingRepository: PurchaseManager) {
    operator fun invoke() = ProductLoader(billingRepository).load()
}

/** Starts the Play purchase flow. */
class BillingUseCase(private val billingRepository: PurchaseManager) {
    operator fun invoke(activity: Activity, params: BillingFlowParams) =
        billingRepository.billingClient.launchBillingFlow(activity, params)
}
