/*
 * Starts FetchLambda as a child coroutine of the producer and keeps the producer open until its
 * channel closes, then cancels that fetch.
 */
package app.billing2

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

class LaunchFetch(private val state: CreditsRepository) : suspend (ProducerScope<Any>) -> Unit {
    override suspend fun invoke(value: ProducerScope<Any>) {
        val job = value.launch(block = FetchLambda(value, state))
        // stop fetching once the channel is closed
        value.awaitClose { job.cancel() }
    }
}
