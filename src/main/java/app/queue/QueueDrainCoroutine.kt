package app.queue

import kotlinx.coroutines.CoroutineScope

// Runs the queue's processing once when launched in a coroutine scope.
class QueueDrainCoroutine(private val queue: QueueTimerState) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; each call runs process once and suspends until it finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        queue.process()
    }
}
