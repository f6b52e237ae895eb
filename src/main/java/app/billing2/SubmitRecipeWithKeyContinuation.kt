package app.billing2

import collectors.ForwardingCollector
import com.google.gson.Gson
import com.brilavio.shortx.domain.model.AutomationRecipe
import app.graphql.RerenderVideoMutation
import handlers.CollectorHandler
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import state.LoadingState

/**
 * Same steps as submitRecipe, but runs RerenderVideoMutation and takes the key from the caller.
 */
internal suspend fun FlowCollector<Any?>.submitRecipeWithKey(
  recipe: AutomationRecipe,
  client: VideoRepository,
  key: String?,
) {
  emit(LoadingState(null, null))
  val json = Gson().toJson(recipe)
  // A null key falls back to U4.H_2.c. Any other key is wrapped in U4.I_2.
  val input: Y5.a_2 = if (key != null) U4.I_2(key) else U4.H_2.c
  val response = T4.a_2(
    client.context,
    RerenderVideoMutation(JSONObject(json), input, JSONObject())
  ).b()
  O1.c_2(response, CollectorHandler(this, null, 13), 4).a(ForwardingCollector(this, 14))
}
