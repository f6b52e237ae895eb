package app.billing2

import app.flow.ErrorHandlingFlow
import app.holder.ProfileHolder
import com.apollographql.apollo3.api.Optional
import com.google.gson.Gson
import com.brilavio.shortx.domain.model.AutomationRecipe
import app.graphql.GenerateVideoMutation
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
  // key is always null here, so the input is always Absent.
  val key: String? = null
  val input = Optional.presentIfNotNull(key)
  val response = client.apolloClient.mutation(
    GenerateVideoMutation(JSONObject(json), input, JSONObject())
  ).toFlow()
  ErrorHandlingFlow(response, ErrorForwarder(this, null, 11), 4).collect(ProfileHolder(this, 12))
}
