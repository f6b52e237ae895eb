package app.api

import io.customer.sdk.CustomerIO
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/** Signs the Customer.io Track API requests with the site id and API key (HTTP Basic). */
class TrackingHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().header("Content-Type", "application/json")
        CustomerIO.instance?.let { request.header("Authorization", Credentials.basic(it.siteId, it.apiKey)) }
        return chain.proceed(request.build())
    }
}
