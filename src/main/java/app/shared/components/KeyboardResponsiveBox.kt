package app.shared.components

import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun KeyboardResponsiveBox(
    enabled: Boolean = false,
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    val density = LocalDensity.current
    // This makes your padding update when keyboard opens/closes
    val bottomImeHeight = remember { mutableStateOf(0.dp) }

    // Keyed on view and enabled, so a change to either removes the old listener in onDispose
    // before adding a new one, leaving at most one attached.
    DisposableEffect(view, enabled) {
        if (!enabled) return@DisposableEffect onDispose {}
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            // Height is 0 when the view has no root insets (not attached) or the keyboard is
            // hidden, so the padding drops back when it closes.
            val imeHeight = if (insets?.isVisible(WindowInsetsCompat.Type.ime()) == true) {
                // The inset is in pixels; density turns it into dp for padding.
                with(density) { insets.getInsets(WindowInsetsCompat.Type.ime()).bottom.toDp() }
            } else 0.dp
            bottomImeHeight.value = imeHeight
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    Box(
        modifier = Modifier
        .padding(bottom = if (enabled) bottomImeHeight.value else 0.dp)
    ) {
        content()
    }
}
