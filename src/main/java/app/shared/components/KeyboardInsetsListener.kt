/*
 * Tracks the keyboard height while window-inset animations run and publishes it in dp to a Compose
 * state the UI can read. On each progress frame it subtracts the navigation-bar bottom inset from
 * the IME bottom inset and converts the pixels with the given density. The insets are passed on
 * unchanged.
 */
package app.shared.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

class KeyboardInsetsListener (
    private val density: Density,
    private val imeHeight: MutableState<Dp>
): WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val system = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // Keyboard height above the navigation bar, never negative.
        val height = max(0, ime - system)
        // Example: an IME inset of 900px and a nav-bar inset of 120px give 780px, which at density
        // 3.0 is 260dp.
        val dp = with(density) { height.toDp() }
        imeHeight.value = dp
        return insets
    }
}
