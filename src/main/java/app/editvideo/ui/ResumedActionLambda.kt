/*
 * Runs an action only when the owner's lifecycle state is at least RESUMED, and otherwise does
 * nothing.
 */
package app.editvideo.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle

/**
 * Every mode, including values outside 0 to 6, performs the same RESUMED check, so the mode does
 * not change the behaviour.
 */
class ResumedActionLambda(private val owner: LifecycleOwner, private val action: () -> Unit, private val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            0 -> if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) { action() }
            1 -> if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) { action() }
            2 -> if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) { action() }
            3 -> if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) { action() }
            4 -> if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) { action() }
            5 -> if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) { action() }
            6 -> if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) { action() }
            else -> if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) { action() }
        }
        // Unit is returned whether or not the action ran, so a caller cannot tell that it was
        // skipped.
        return Unit
    }
}
