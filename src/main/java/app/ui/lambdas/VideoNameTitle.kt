/*
 * Shows the current video's name as a top-bar title in the theme's title colour. It falls back to
 * "N/A" when there is no video or no name.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.automation.VideoState
import app.ui.theme.AppColors
import androidx.compose.material3.MaterialTheme

/**
 * Top bar title showing the video's name.
 */
class VideoNameTitle(
    private val state: VideoState,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Long names wrap to at most two lines, and text beyond that ends in an ellipsis.
        Text(
            text = state.video?.videoName ?: "N/A",
            style = MaterialTheme.typography.titleMedium,
            color = AppColors.titleColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
