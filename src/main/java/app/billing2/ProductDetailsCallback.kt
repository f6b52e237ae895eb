package app.billing2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.Continuation

/**
 * Resumes a coroutine with the product details, or with a failure,
 * from either a Play Billing response or a Retrofit call.
 */
@Suppress("UNCHECKED_CAST")
class ProductDetailsCallback(
    private val continuation: CancellableContinuation<List<ProductDetails>>
) : Callback<List<ProductDetails>>, ProductDetailsResponseListener {

    override fun onProductDetailsResponse(billingResult: BillingResult, list: List<ProductDetails>) {
            // Only response code 0 counts as success; any other code resumes the caller with an
            // exception carrying the debug message.
            if (billingResult.responseCode == 0) {
                continuation.resumeWith(Result.success(list))
            } else {
                continuation.resumeWith(Result.failure(Exception("Error fetching product details: ${billingResult.debugMessage}")))
            }
    }

    /**
     * Network or conversion failures resume the caller with the original throwable.
     */
    override fun onFailure(call: Call<List<ProductDetails>>, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun onResponse(call: Call<List<ProductDetails>>, response: Response<List<ProductDetails>>) {
        if (response.isSuccessful) {
            // The body is passed on as is, also when it is null
            (continuation as Continuation<Any?>).resumeWith(Result.success(response.body()))
        } else {
            // Non-2xx responses fail with an HttpException that keeps the response.
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }
}
