/*
 * Carries a coroutine dispatcher and a scope together as a single coroutine context element.
 */
package app.context

import kotlin.coroutines.CoroutineContext.Element as ExecContextElement
import kotlin.coroutines.CoroutineContext.Key as ExecContextKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class ContextElement(
    val dispatcher: CoroutineDispatcher,
    val scope: CoroutineScope
) : ExecContextElement {

    /**
     * Acts as the lookup key, so context[ContextElement] finds this element, and adding a second
     * one replaces the first.
     */
    companion object Key : ExecContextKey<ContextElement> {}
    override val key: ExecContextKey<*>
        get() = Key
}
