/*
 * Wraps content in AnimatedVisibility so it enters and leaves with a combined fade and size change
 * centered in its bounds.
 */
package ui.videos

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Animated overlay that fades and expands in from the center while [visible] is true.
 */
@Composable
internal fun VideosOverlay(visible: Boolean, content: @Composable () -> Unit) {
    // Only the expand and shrink use a 300 ms tween, while the fades keep their default spec, so
    // the two parts of a transition may finish at different times.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + expandIn(animationSpec = tween(300), expandFrom = Alignment.Center),
        exit = fadeOut() + shrinkOut(animationSpec = tween(300), shrinkTowards = Alignment.Center),
        content = { content() }
    )
}
