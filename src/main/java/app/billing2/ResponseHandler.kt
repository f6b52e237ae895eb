package app.billing2

import com.apollographql.apollo3.exception.ApolloNetworkException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Retry rule of the subscriptions: a network failure is retried up to three times, waiting one
 * second more before each attempt; anything else ends the flow with its error.
 */
class ResponseHandler(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") cause: Any?,
) : suspend (FlowCollector<Any?>, Throwable, Long) -> Boolean {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable, attempt: Long): Boolean {
        if (cause !is ApolloNetworkException || attempt >= 3) return false
        delay(1000L * (attempt + 1))
        return true
    }
}
