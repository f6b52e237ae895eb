package app.billing2

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import state.ErrorState
import timber.log.Timber

/**
 * Catch action of the repositories' request flows: logs the failure and hands it on as an Error,
 * sent into [target] when it is a producer channel, else emitted to it.
 */
@Suppress("UNCHECKED_CAST")
class ErrorForwarder(
    private val target: Any?,
    @Suppress("UNUSED_PARAMETER") cause: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        Timber.e(error)
        val state = ErrorState<Nothing>(null, error.localizedMessage)
        when (target) {
            is SendChannel<*> -> (target as SendChannel<Any?>).trySend(state)
            else -> (target as FlowCollector<Any?>).emit(state)
        }
    }
}
