package app.billing2

import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorReporter
import operationresult.Finished
import operationresult.GeneralError
import operationresult.Ignored
import operationresult.OperationResult
import operationresult.Terminal
import operations.OperationHolder
import pipeline.PipelineScope
import pipelinedata.PipelineSubject
import pipelinestep.PipelineStep
import result.ErrorResult

/**
 * Suspend handlers used as flow callbacks; [kind] selects which one [invoke] runs:
 * 0 and 1 report an error into the held collector, 2 routes an operation result,
 * 3 stores [value] on the pipeline subject and proceeds, any other kind emits a transformed value.
 */
@Suppress("UNCHECKED_CAST")
class ResultHandler private constructor(
    private val kind: Int,
    private val target: Any?,
    private val collector: FlowCollector<Any?>?,
    private val value: String?
) {

    /**
     * Kinds 0 and 1 need a collector, so they must use the three-argument constructor; handleError
     * asserts it is non-null.
     */
    constructor(target: Any?, kind: Int) : this(kind, target, null, null)

    constructor(target: Any?, collector: FlowCollector<*>, kind: Int) :
        this(kind, target, collector as FlowCollector<Any?>, null)

    /**
     * A String always makes a kind-3 save handler.
     */
    constructor(value: String) : this(3, null, null, value)

    /**
     * The argument types depend on kind. Kinds 0 and 1 need a Throwable second; kind 2 needs a
     * collector and an OperationResult; kind 3 needs a scope and a step. A mismatch fails at the
     * cast.
     */
    suspend operator fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0, 1 -> {
                handleError(second as Throwable)
                Unit
            }
            // Only kind 2 returns a Boolean for whether to keep collecting. Kind 3 returns the
            // step's result; the others return Unit.
            2 -> handleOperation(first as FlowCollector<Any?>, second as OperationResult)
            3 -> handleSave(first as PipelineScope, second as PipelineStep)
            else -> {
                handleTransform(first as FlowCollector<Any?>, second)
                Unit
            }
        }
    }

    /**
     * Emits terminal and unrecognised results; returns whether collecting should go on.
     */
    suspend fun handleOperation(flowCollector: FlowCollector<Any?>, result: OperationResult): Boolean {
        // Ignored and Finished stop silently. Terminal is emitted, then stops. GeneralError is
        // only printed and collecting goes on. Other results are emitted and collecting goes on.
        return when (result) {
            is Ignored -> false
            is Finished -> false
            is Terminal -> {
                flowCollector.emit(result)
                false
            }
            is GeneralError -> {
                // For kind 2, target must be an OperationHolder.
                val holder = target as OperationHolder
                val message = "Received general error while executing operation ${holder.operation.name}: ${result.error}"
                println(message)
                true
            }
            else -> {
                flowCollector.emit(result)
                true
            }
        }
    }

    /**
     * Stores [value] on the subject of [scope], then lets [step] proceed.
     */
    suspend fun handleSave(scope: PipelineScope, step: PipelineStep): Any? {
        val valueStore = (scope.subject as PipelineSubject).entry.valueStore
        // On the kind-3 path, value is always set by the String constructor.
        valueStore.setValue(value!!)
        return step.proceed(scope)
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
        // expects an ImageErrorHolder and reports first. The emitted message may be null, unlike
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
                val holder = target as ImageErrorHolder
                val analyticsLog = holder.imageReviewLogger
                val message = error.localizedMessage
                analyticsLog.logImageError(message ?: "Unknown Error.")
                flowCollector.emit(ErrorResult(message = error.localizedMessage))
            }
        }
    }

}
