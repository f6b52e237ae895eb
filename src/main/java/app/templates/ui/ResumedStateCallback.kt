/*
 * Calls the template-selected handler with the UUID held in a text state, but only when the
 * lifecycle owner is at least RESUMED and the state is not null. Variant 0 passes false as the
 * handler's second argument, and any other variant passes true.
 */
package app.templates.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.navigation.TemplateSelectedHandler

class ResumedStateCallback(
    private val lifecycleOwner: LifecycleOwner,
    private val onInvoke: TemplateSelectedHandler,
    private val textState: MutableState<String?>,
    private val variant: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (variant) {
            // A click that arrives while the owner is started but not resumed, or stopped, is
            // dropped and not replayed later.
            0 -> if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                textState.value?.let { templateUuid ->
                    onInvoke(templateUuid, false)
                }
            }
            else -> if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                textState.value?.let { templateUuid ->
                    onInvoke(templateUuid, true)
                }
            }
        }
    }
}
