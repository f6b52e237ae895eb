/*
 * Cancels the held job when invoked, for use as a close callback.
 */
package app.billing2

import kotlinx.coroutines.Job

class CancelJobAction(
  private val job: Job,
  private val kind: Int,
) : () -> Unit {
  override fun invoke() = job.cancel()
}
