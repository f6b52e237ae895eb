package app.api

import kotlinx.coroutines.delay

/** When the subscription WebSocket drops, reopen it after a pause that grows to ten seconds. */
class ReconnectPolicy(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") cause: Any?,
) : suspend (Throwable, Long) -> Boolean {
    override suspend fun invoke(cause: Throwable, attempt: Long): Boolean {
        delay(1000L * minOf(attempt + 1, 10))
        return true
    }
}
