package app.billing2

import collectors.ForwardingCollector
import app.graphql.GetImageCostEstimationQuery
import handlers.CollectorHandler
import kotlinx.coroutines.flow.FlowCollector
import state.LoadingState

/**
 * Emits a loading state, then runs the cost estimation query for recipeId and forwards its
 * results.
 */
internal suspend fun FlowCollector<Any?>.submitRecipeId(
  client: VideoRepository,
  recipeId: String,
) {
  emit(LoadingState(null, null))
  val response = T4.a_2(
    client.context,
    GetImageCostEstimationQuery(recipeId)
  ).b()
  O1.c_2(response, CollectorHandler(this, null, 12), 4).a(ForwardingCollector(this, 13))
}
