/*
 * Runs observeFlow in a child job feeding this producer, and cancels it once the channel closes.
 */
package app.billing2

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

internal suspend fun ProducerScope<Any?>.launchAndAwait(client: VideoRepository) {
  val job = launch { observeFlow(this@launchAndAwait, client) }
  awaitClose(CancelJobAction(job, 3))
}
