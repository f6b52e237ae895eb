/*
 * Resolves a request's endpoint by copying region, FIPS and dual-stack flags and an optional
 * endpoint URL from the shared config into a fresh builder, then hands it to the config's
 * protocol. It also picks a header list by operation name.
 */
package network

import attributes.attributeValue
import clientconfig.RequestConfig
import endpoints.EndpointRequest
import endpoints.EndpointRequestBuilder
import operation.ExecuteRequest
import operation.HeaderRequest
import operation.HeaderResolver
import operation.ManagedProtocolHandler
import options.OperationOptions
import results.Response

// Every kind is set up the same way; the kind is not used further.
class RequestExecutor(
    val config: RequestConfig,
    kind: Int
) : ManagedProtocolHandler, HeaderResolver {

    override suspend fun execute(request: ExecuteRequest): Response? {
        val builder = EndpointRequestBuilder()
        builder.useFips = false
        builder.useDualStack = false
        builder.region = config.region
        builder.useFips = config.useFips
        builder.useDualStack = config.useDualStack
        builder.endpoint = config.endpointUrl?.value
        val operationName = attributeValue(request.endpoint, OperationOptions.operationName) as String
        val endpointRequest = EndpointRequest(builder)
        return config.protocol.resolveEndpoint(endpointRequest)
    }

    override fun getHeaders(request: HeaderRequest): List<*> {
        val key = attributeValue(request.endpoint, OperationOptions.operationName) as String
        val headers = config.headers
        // An operation with no override gets the defaults, and the cast throws if the stored value
        // is not a List.
        return (headers.overrides[key] ?: headers.defaults) as List<*>
    }
}
