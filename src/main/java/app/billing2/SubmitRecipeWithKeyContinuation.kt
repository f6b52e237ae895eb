/*
 * Emits a loading state, then sends a rerender mutation built from the recipe as JSON and an
 * optional key. It forwards errors and collects the results into this collector.
 */
package app.billing2

import app.flow.ErrorHandlingFlow
import app.holder.ProfileHolder
import com.apollographql.apollo3.api.Optional
import com.google.gson.Gson
import com.brilavio.shortx.domain.model.AutomationRecipe
import app.graphql.RerenderVideoMutation
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import state.LoadingState

internal suspend fun FlowCollector<Any?>.submitRecipeWithKey(
  recipe: AutomationRecipe,
  client: VideoRepository,
  key: String?,
) {
  emit(LoadingState(null, null))
  // Gson serializes the recipe to a JSON string, which JSONObject then parses into the mutation
  // argument.
  val json = Gson().toJson(recipe)
  // A null key is Absent. Any other key is Present.
  val input = Optional.presentIfNotNull(key)
  val response = client.apolloClient.mutation(
    RerenderVideoMutation(JSONObject(json), input, JSONObject())
  ).toFlow()
  ErrorHandlingFlow(response, ErrorForwarder(this, null, 13), 4).collect(ProfileHolder(this, 14))
}
