/*
 * Each call sets dialogState to false and inverts visibleState, so two calls leave visibleState as
 * it was.
 */
package app.generatevideo.ui

import androidx.compose.runtime.MutableState

class ResetAndToggle(
    private val dialogState: MutableState<Boolean>,
    private val visibleState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        dialogState.value = false
        visibleState.value = !visibleState.value
    }
}
