/*
 * Suspends until the deferred completes, then returns its value or throws.
 */
package app.billing2

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitResult(deferred: CompletableDeferred<Any?>) =
  deferred.await()
