/*
 * Emits a loading state, then runs the cost estimation query for a recipe id and passes its
 * results, after error forwarding, to a holder built on this collector.
 */
package app.billing2

import app.flow.ErrorHandlingFlow
import app.holder.ProfileHolder
import app.graphql.GetImageCostEstimationQuery
import kotlinx.coroutines.flow.FlowCollector
import state.LoadingState

internal suspend fun FlowCollector<Any?>.submitRecipeId(
  client: VideoRepository,
  recipeId: String,
) {
  emit(LoadingState(null, null))
  val response = client.apolloClient.query(
    GetImageCostEstimationQuery(recipeId)
  ).toFlow()
  ErrorHandlingFlow(response, ErrorForwarder(this, null, 12), 4).collect(ProfileHolder(this, 13))
}
