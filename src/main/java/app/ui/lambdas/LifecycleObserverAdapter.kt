/*
 * A single lifecycle observer whose behavior is chosen by kind, with its two untyped arguments
 * cast to match. Kind 0 keeps an ExoPlayer in step with start and stop. Kind 1 removes a menu
 * provider from a MenuHostHelper on destroy. Any other kind connects an OnBackPressedDispatcher to
 * the activity's OnBackInvokedDispatcher on create.
 */
package app.ui.lambdas

import android.window.OnBackInvokedDispatcher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

class LifecycleObserverAdapter(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // The casts throw ClassCastException when first and second do not match the types this
        // kind expects, for example kind 1 given an ExoPlayer as first.
        when (kind) {
            0 -> {
                // Keeps playback in step with the screen's start/stop
                val player = first as ExoPlayer
                @Suppress("UNCHECKED_CAST")
                val playWhenReady = second as MutableState<Boolean>
                when (event) {
                    // The state is read at every start, so playback resumes only if it currently
                    // holds true; stop always pauses.
                    Lifecycle.Event.ON_START -> player.playWhenReady = playWhenReady.value
                    Lifecycle.Event.ON_STOP -> player.playWhenReady = false
                    else -> Unit
                }
            }

            1 -> {
                val menuHost = first as androidx.core.view.MenuHostHelper
                // Each branch ignores every lifecycle event except the one it checks.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    menuHost.removeMenuProvider(second as androidx.core.view.MenuProvider)
                }
            }

            else -> {
                val dispatcher = first as androidx.activity.OnBackPressedDispatcher
                val activity = second as androidx.activity.ComponentActivity
                if (event == Lifecycle.Event.ON_CREATE) {
                    val invoker: OnBackInvokedDispatcher = activity.onBackInvokedDispatcher
                    dispatcher.setOnBackInvokedDispatcher(invoker)
                }
            }
        }
    }
}
