/*
 * Continuation object that stores a resumed result and sets the top bit of state while keeping its
 * lower bits. It then calls awaitLifecycle again with itself.
 */
package lifecycle

import androidx.lifecycle.Lifecycle
import continuations.ContinuationImpl
import coroutines.Continuation
import kotlin.jvm.internal.D_2
import lifecycleutils.awaitLifecycle

class LifecycleContinuation(completion: Continuation<Any?>?)
    : ContinuationImpl(completion)
{
    var lifecycle: Lifecycle? = null
    var handler: D_2? = null
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        return awaitLifecycle(null, this)
    }
}
