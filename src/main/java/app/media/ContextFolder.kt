package app.media

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

/** Folding function over coroutine context elements; [audioSettings] selects the operation. */
@Suppress("UNCHECKED_CAST")
class ContextFolder(arity: Int, @JvmField val audioSettings: Int) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {
    override fun invoke(state: Any?, n: Any?): Any? {
        when(audioSettings) {
            0 -> {
                val element = n as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // A non-Int state means one element was already found. Starting from 0, the
                    // first match returns the element, the second gives 2 and the third gives 3.
                    // Other elements leave the count unchanged.
                    val count = state as? Int ?: 1
                    return if (count == 0) element else count + 1
                }
                return state
            }
            1 -> {
                var found = state as ThreadContextElement<*>?
                val element = n as CoroutineContext.Element
                // Keeps the first match. Later elements are ignored once one is found.
                if (found == null) {
                    found = if (element is ThreadContextElement<*>) element else null
                }
                return found
            }
            else -> {
                val threadState = state as ThreadContextState
                val element = n as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val contextElement = element as ThreadContextElement<Any?>
                    // Switch to the element's thread context and remember the previous state.
                    val oldState = contextElement.updateThreadContext(threadState.context)
                    // Old state and element share one index so they can be paired later. The index
                    // grows once per ThreadContextElement, so both arrays need a slot for each
                    // one.
                    val i = threadState.index
                    threadState.values[i] = oldState
                    threadState.index = i + 1
                    threadState.elements[i] = contextElement
                }
                return threadState
            }
        }
    }
    
    companion object {
        // Counts the ThreadContextElement entries, yielding the element itself when there is only one.
        @JvmField
        val COUNT_INSTANCE: ContextFolder = ContextFolder(2, 0)

        // Finds the first ThreadContextElement in the context.
        @JvmField
        val FIND_INSTANCE: ContextFolder = ContextFolder(2, 1)

        // Updates the thread context for each ThreadContextElement and records its previous state.
        @JvmField
        val RESTORE_INSTANCE: ContextFolder = ContextFolder(2, 2)
    }
}
