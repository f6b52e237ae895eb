/*
 * Sends a loading state first, then runs observeHandler in a child job, and cancels it when the
 * channel closes.
 */
package app.billing2

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import state.LoadingState

internal suspend fun ProducerScope<Any?>.launchHandler(repository: AuthRepository) {
  trySend(LoadingState(null, null))
  val job = launch { observeHandler(repository, this@launchHandler) }
  awaitClose(CancelJobAction(job, 1))
}
