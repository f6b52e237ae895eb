/*
 * Drives a user subscription into a producer channel. When invoked, it sends a loading state
 * first. It then collects GetUserQuery responses through two nested ErrorHandlingFlow layers and
 * passes each one to ResultCollector in its user mode.
 */
package app.billing2

import app.flow.ErrorHandlingFlow
import app.graphql.GetUserQuery
import app.state.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive

class FetchLambda(
    private val collector: ProducerScope<Any>,
    private val state: CreditsRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the scope is already cancelled, nothing is sent, not even the loading state.
        if (scope.isActive) {
            // loading
            collector.trySend(LoadingState(null, null))

            // fetch
            ErrorHandlingFlow(
                ErrorHandlingFlow(
                    state.apolloClient.subscription(GetUserQuery()).toFlow(),
                    ResponseHandler(4, 0, null),
                    5,
                ),
                ErrorForwarder(collector, null, 0),
                4,
            ).collect(ResultCollector(collector, 0))
        }
    }
}
