/*
 * Runs launchHandler in a child job of this producer and keeps the producer open, cancelling that
 * job when the channel closes.
 */
package app.billing2

import android.app.Activity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

internal suspend fun ProducerScope<Any?>.launchActivity(
  repository: AuthRepository,
  activity: Activity,
) {
  val job = launch { launchHandler(repository, activity, this@launchActivity) }
  awaitClose(CancelJobAction(job, 0))
}
