/*
 * Streams a video-by-id subscription into the producer. It sends a loading state first, then
 * passes each response through a response step and an error step before collecting the results.
 */
package app.billing2

import app.flow.ErrorHandlingFlow
import app.graphql.GetVideoByIdQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive
import state.LoadingState

internal suspend fun CoroutineScope.launchRecipeId(
  flow: ProducerScope<Any?>,
  client: VideoRepository,
  recipeId: String,
) {
  // Does nothing if the scope was already cancelled.
  if (isActive) {
    flow.trySend(LoadingState(null, null))
    val response = client.apolloClient.subscription(GetVideoByIdQuery(recipeId)).toFlow()
    // ResponseHandler is applied before ErrorForwarder here, the reverse of observeFlow.
    val stepped = ErrorHandlingFlow(response, ResponseHandler(4, 2, null), 5)
    val handled = ErrorHandlingFlow(stepped, ErrorForwarder(flow, null, 2), 4)
    handled.collect(ResultCollector(flow, 2))
  }
}
