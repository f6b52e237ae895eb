package app.billing2

import collectors.ForwardingCollector
import com.google.gson.Gson
import com.brilavio.shortx.domain.model.AutomationRecipe
import app.graphql.GenerateVideoMutation
import handlers.CollectorHandler
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import state.LoadingState

// Emits a loading state, then runs the mutation and forwards its results to this collector.
internal suspend fun FlowCollector<Any?>.submitRecipe(
  recipe: AutomationRecipe,
  client: VideoRepository,
) {
  emit(LoadingState(null, null))
  val json = Gson().toJson(recipe)
  // key is always null here, so the U4.I_2 branch never runs and the input is always U4.H_2.c.
  val key: String? = null
  val input: Y5.a_2 = if (key != null) U4.I_2(key) else U4.H_2.c
  val response = T4.a_2(
    client.context,
    GenerateVideoMutation(JSONObject(json), input, JSONObject())
  ).b()
  O1.c_2(response, CollectorHandler(this, null, 11), 4).a(ForwardingCollector(this, 12))
}
