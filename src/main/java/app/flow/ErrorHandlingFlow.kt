@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl

/**
 * Flow over [upstream] whose operator is chosen by [kind]; [extra] is the value
 * or action that the operator works with.
 */
class ErrorHandlingFlow(
    val upstream: Flow<Any?>,
    val extra: Any?,
    val kind: Int
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Kinds 0 to 3 map to ActionCollector kinds 0, 3, 6 and 7: folding features, settings,
            // request events and non-empty deferred payloads.
            0 -> upstream.collect(ActionCollector(0, collector, extra))
            1 -> upstream.collect(ActionCollector(3, collector, extra))
            2 -> upstream.collect(ActionCollector(6, collector, extra))
            3 -> upstream.collect(ActionCollector(7, collector, extra))
            4 -> {
                // An upstream failure is handed to the action
                val exception = upstream.catchImpl(collector)
                if (exception != null) {
                    val action = extra as suspend FlowCollector<Any?>.(Throwable) -> Unit
                    action(collector, exception)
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
                        if (predicate(collector, cause, attempt)) {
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
