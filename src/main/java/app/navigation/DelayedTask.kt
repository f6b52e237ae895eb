/*
 * Suspends the calling coroutine for one second and does nothing else.
 */
package app.navigation

import kotlinx.coroutines.delay

internal class DelayedTask {
    suspend fun run() {
        delay(1000)
    }
}
