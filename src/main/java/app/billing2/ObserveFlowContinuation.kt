/*
 * Streams the user's video list subscription into the producer. A loading state goes out first,
 * then each response passes an error step and a response step before the collector sends the
 * results.
 */
package app.billing2

import app.flow.ErrorHandlingFlow
import app.graphql.GetUserVideosQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive
import state.LoadingState

internal suspend fun CoroutineScope.observeFlow(
  flow: ProducerScope<Any?>,
  client: VideoRepository,
) {
  // Nothing is sent if the scope is no longer active.
  if (isActive) {
    flow.trySend(LoadingState(null, null))
    val response = client.apolloClient.subscription(GetUserVideosQuery()).toFlow()
    val handled = ErrorHandlingFlow(response, ErrorForwarder(flow, null, 1), 4)
    // The handler wraps the response before ResponseHandler. launchRecipeId applies these in the
    // opposite order.
    val stepped = ErrorHandlingFlow(handled, ResponseHandler(4, 1, null), 5)
    stepped.collect(ResultCollector(flow, 1))
  }
}
