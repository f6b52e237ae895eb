/*
 * Adapts a one-argument suspend call into a resumable coroutine step that runs
 * RetryStarter.execute on the bound source and returns the active profile of the ProfileLoader it
 * yields. label records whether the call has been started, so a later resume takes the value it is
 * given instead of starting the call again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch

import app.auth.error.ProfileLoader
import app.retry.RetryStarter
import app.sources.SourceRef
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SuspendCall(@JvmField val source: SourceRef, completion: Continuation<Any?>?) : SuspendLambda(1, completion), (Continuation<Any?>) -> Any? {
    @JvmField
    var label = 0

    public override fun create(completion: Continuation<*>): Continuation<Unit> {
        // Each invoke builds a fresh instance, so label starts at 0 every time.
        return SuspendCall(source, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: Continuation<Any?>): Any? {
        return (create(p1) as SuspendCall).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val outcome: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                // label is set before the call so a suspended resume enters branch 1.
                label = 1
                outcome = RetryStarter.execute(source, null, null, this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Resumption picks up the value or rethrows the failure delivered by the suspended
            // call.
            1 -> outcome = result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Both paths end here; a result that is not a ProfileLoader throws ClassCastException.
        return (outcome as ProfileLoader).activeProfile()
    }
}
