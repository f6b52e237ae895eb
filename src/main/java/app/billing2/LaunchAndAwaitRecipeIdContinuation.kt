/*
 * Runs launchRecipeId for one recipe id in a child job feeding this producer, and cancels that job
 * when the channel closes.
 */
package app.billing2

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

internal suspend fun ProducerScope<Any?>.launchAndAwaitRecipeId(
  client: VideoRepository,
  recipeId: String,
) {
  val job = launch { launchRecipeId(this@launchAndAwaitRecipeId, client, recipeId) }
  awaitClose(CancelJobAction(job, 4))
}
