package app.context

import app.execution.ExecContextElement
import app.execution.ExecContextKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class ContextElement(
    val dispatcher: CoroutineDispatcher,
    val scope: CoroutineScope
) : ExecContextElement {

    /**
     * Every instance reports this companion as its key, so all share one key.
     */
    companion object Key : ExecContextKey<ContextElement> {}
    override val key: ExecContextKey<*>
        get() = Key
}
