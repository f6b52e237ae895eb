package app.billing2

import graphql.RecipeQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive
import state.LoadingState

internal suspend fun CoroutineScope.launchRecipeId(
  flow: ProducerScope<Any?>,
  client: VideoRepository,
  recipeId: String,
) {
  // If the scope is already cancelled, nothing is sent and no query runs.
  if (isActive) {
    flow.trySend(LoadingState(null, null))
    val response = T4.a_2(client.context, RecipeQuery(recipeId)).b()
    // FlowStep is applied before ProducerHandler here, the reverse of observeFlow.
    val stepped = O1.c_2(response, FlowStep(4, 2, null), 5)
    val handled = O1.c_2(stepped, ProducerHandler(flow, null, 2), 4)
    handled.a(ProducerCollector(flow, 2))
  }
}
