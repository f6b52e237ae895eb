/*
 * Provides a no-argument action that, by kind, either plays a haptic or lays the host activity's
 * window out edge to edge, with a transparent status bar, a navigation bar in the theme background
 * color and light bar icons.
 */
package app.editvideo.ui

import android.app.Activity
import android.graphics.Color as AndroidColor
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import app.theme.AppColors

private fun windowStyleAction(view: View) {
    // The cast throws if the view's context is not itself an Activity.
    val window = (view.context as Activity).window
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = AndroidColor.TRANSPARENT
    window.navigationBarColor = AppColors.background.toArgb()
    val controller = WindowCompat.getInsetsController(window, view)
    controller.isAppearanceLightStatusBars = false
    val controller2 = WindowCompat.getInsetsController(window, view)
    controller2.isAppearanceLightNavigationBars = false
}

// Synthetic lambda wrapper.
class WindowStyleAction(val kind: Int, val view: View) : () -> Unit {
    override fun invoke() {
        // Kind 0 only plays haptic constant 13, and any other kind styles the window.
        if (kind == 0) view.performHapticFeedback(13) else windowStyleAction(view)
    }
}
