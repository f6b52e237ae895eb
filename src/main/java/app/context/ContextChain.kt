/*
 * Holds mutable per-chain state (label, session, token, owner, a value store and two lists)
 * together with an execution context that starts empty. The context grows as elements are added
 * through addContext, which returns the same instance so calls can be chained.
 */
package app.context

import app.holder.ObjectHolder
import app.defaults.DefaultsHolder
import app.execution.EmptyExecContext
import app.execution.ExecContext
import app.execution.ExecContextElement
import app.execution.ScreenUpdate
import app.session.Session
import app.store.ValueStore

class ContextChain : ScreenUpdate<ContextChain> {
    var label: String? = null
    var session: Session? = null
    var token: String? = null
    var owner: ObjectHolder? = null
    var scope: Function3<*, *, *, *>? = null
    val store = ValueStore(22)
    val listeners = ArrayList<Any?>()
    val pending = ArrayList<Any?>()
    var context: ExecContext = EmptyExecContext

    init {
        // Reads the shared default so that its holder gets initialized.
        DefaultsHolder.value
    }

    /**
     * Stores the combined context back into the field before returning this, so later calls build
     * on every earlier element.
     */
    override fun addContext(element: ExecContextElement): ContextChain {
        val combined = context.plus(element)
        context = combined
        return this
    }
}
