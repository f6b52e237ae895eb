package app.billing2

import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorReporter
import result.ErrorResult

/**
 * Suspend handlers used as flow callbacks; [kind] selects which one [invoke] runs:
 * 0 and 1 report an error into the held collector, any other kind emits a transformed value.
 */
@Suppress("UNCHECKED_CAST")
class ResultHandler private constructor(
    private val kind: Int,
    private val target: Any?,
    private val collector: FlowCollector<Any?>?,
    private val value: String?
) : suspend (Any?, Any?) -> Any? {

    /**
     * Kinds 0 and 1 need a collector, so they must use the three-argument constructor; handleError
     * asserts it is non-null.
     */
    constructor(target: Any?, kind: Int) : this(kind, target, null, null)

    constructor(target: Any?, collector: FlowCollector<*>, kind: Int) :
        this(kind, target, collector as FlowCollector<Any?>, null)

    /**
     * The argument types depend on kind. Kinds 0 and 1 need a Throwable second; other kinds a
     * collector first. A mismatch fails at the cast.
     */
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0, 1 -> {
                handleError(second as Throwable)
                Unit
            }
            else -> {
                handleTransform(first as FlowCollector<Any?>, second)
                Unit
            }
        }
    }

    /**
     * Emits the result of the held transform applied to [input].
     */
    suspend fun handleTransform(flowCollector: FlowCollector<Any?>, input: Any?) {
        // For transform kinds, target must be a suspend function of one argument.
        val transform = target as suspend (Any?) -> Any?
        flowCollector.emit(transform(input))
    }

    /**
     * Logs and reports [error], then emits it as an error result.
     */
    suspend fun handleError(error: Throwable) {
        val flowCollector = collector!!
        // Kind 0 expects a PurchaseManager target and logs before reporting. Any other kind
        // expects a VideoRepository and reports first. The emitted message may be null, unlike
        // the logged "Unknown Error." fallback.
        when (kind) {
            0 -> {
                val message = error.localizedMessage
                (target as PurchaseManager).analyticsLog.logServerPurchaseFail(message ?: "Unknown Error.")

                ErrorReporter.report(error)
                flowCollector.emit(ErrorResult(message = error.localizedMessage))
            }
            else -> {
                ErrorReporter.report(error)
                val holder = target as VideoRepository
                val analyticsLog = holder.imageReviewEventLogger
                val message = error.localizedMessage
                analyticsLog.logImageError(message ?: "Unknown Error.")
                flowCollector.emit(ErrorResult(message = error.localizedMessage))
            }
        }
    }

}
