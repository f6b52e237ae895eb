package app.billing2

import app.graphql.GetUserVideosQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive
import state.LoadingState

internal suspend fun CoroutineScope.observeFlow(
  flow: ProducerScope<Any?>,
  client: VideoRepository,
) {
  // If the scope is already cancelled, nothing is sent and no query runs.
  if (isActive) {
    flow.trySend(LoadingState(null, null))
    val response = T4.a_2(client.context, GetUserVideosQuery()).b()
    val handled = O1.c_2(response, ProducerHandler(flow, null, 1), 4)
    // The handler wraps the response before FlowStep. launchRecipeId applies these in the opposite
    // order.
    val stepped = O1.c_2(handled, FlowStep(4, 1, null), 5)
    stepped.a(ProducerCollector(flow, 1))
  }
}
