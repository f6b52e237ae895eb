/*
 * Emits the in-app product details for the given IDs as a flow of results. If the billing client
 * is not ready, it emits one error and stops without querying. Otherwise it emits loading and
 * queries all IDs as in-app products in one request. It suspends until ProductDetailsCallback
 * resumes with the list or a failure, then emits the list sorted by ProductComparator. Any
 * exception is reported, logged and emitted as an error result.
 */
package app.billing2

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.ErrorReporter
import result.ConnectionResult
import result.ErrorResult
import result.LoadingResult
import result.ProductsResult
import sorting.ProductComparator

/**
 * Fetches product details from Google Play Billing for the given product IDs.
 */
class ProductDetailsFetcher(
    private val manager: PurchaseManager,
    private val productIds: List<String>
) {

    fun fetch(): Flow<ConnectionResult> = flow {
        if (!manager.billingClient.isReady) {
            // Builds the connect flow; it is not collected here
            ProductLoader(manager).load()
            emit(ErrorResult(message = "Billing Client is not connected"))
            // Returning here means the collector sees only this error, never a loading state.
            return@flow
        }

        emit(LoadingResult())

        // A billing response code other than 0 resumes the continuation with an exception, which
        // is thrown at the suspension point and caught below.
        try {
            val productsList = ArrayList<QueryProductDetailsParams.Product>()
            for (productId in productIds) {
                val productItem = QueryProductDetailsParams.Product.newBuilder()
                productItem.setProductId(productId)
                productItem.setProductType("inapp")
                productsList.add(productItem.build())
            }

            val builder = QueryProductDetailsParams.newBuilder()
            builder.setProductList(productsList)
            val detailsParams = builder.build()

            // Query product details, bridged to the coroutine via suspendCancellableCoroutine.
            val productDetails = suspendCancellableCoroutine<List<ProductDetails>> { continuation ->
                manager.billingClient.queryProductDetailsAsync(detailsParams, ProductDetailsCallback(continuation))
            }

            val sorted = productDetails.sortedWith(ProductComparator(7))

            emit(ProductsResult(data = sorted))

        } catch (e: Exception) {
            val exMessage = e.message ?: "Unknown error"
            ErrorReporter.report(Throwable("Error fetching product details: $exMessage"))

            manager.errorLog.logPurchaseFailure("Error fetching product details: $exMessage")

            // Unlike the report and the log, the emitted message has no prefix.
            emit(ErrorResult(message = e.message ?: "Unknown error"))
        }
    }
}
