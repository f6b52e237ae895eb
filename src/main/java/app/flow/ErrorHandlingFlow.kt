@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl

/**
 * Flow over [upstream] whose operator is chosen by [kind]; [extra] is the value
 * or action that the operator works with.
 */
class ErrorHandlingFlow<T>(
    val upstream: Flow<T>,
    val extra: Any?,
    val kind: Int
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        when (kind) {
            // Kinds 2 and 3 map to ActionCollector kinds 6 and 7:
            // request events and non-empty deferred payloads.
            2 -> upstream.collect(ActionCollector(6, collector, extra))
            3 -> upstream.collect(ActionCollector(7, collector, extra))
            4 -> {
                // An upstream failure is handed to the action
                val exception = upstream.catchImpl(collector)
                if (exception != null) {
                    val action = extra as suspend FlowCollector<Any?>.(Throwable) -> Unit
                    action(collector as FlowCollector<Any?>, exception)
                }
            }
            else -> {
                // Collects again while the predicate asks for a retry, counting the attempts
                var attempt = 0L
                var shallRetry: Boolean
                do {
                    // This is reset every round, so a run that finishes without failure ends the
                    // loop.
                    shallRetry = false
                    val cause = upstream.catchImpl(collector)
                    if (cause != null) {
                        val predicate = extra as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                        if (predicate(collector as FlowCollector<Any?>, cause, attempt)) {
                            shallRetry = true
                            attempt++
                        } else {
                            throw cause
                        }
                    }
                } while (shallRetry)
            }
        }
    }
}
