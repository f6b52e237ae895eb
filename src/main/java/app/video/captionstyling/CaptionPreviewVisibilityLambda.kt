/*
 * Draws a full-width preview button inside an animated-visibility block. Its clicks reach the
 * given callback only while the lifecycle owner is at least RESUMED, so taps that land during a
 * pause or stop are dropped.
 */
package app.video.captionstyling

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import theme.AppColors
import androidx.compose.material3.Button

// Preview button shown once a caption style is selected
internal class CaptionPreviewVisibilityLambda(
    private val owner: LifecycleOwner,
    private val state: () -> Unit
) {
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // Padding comes before background in the modifier chain, so the 16dp top gap stays
        // uncolored and only the button area gets the rounded fill.
        Button(
            {
                // Clicks only count while the screen is resumed
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    state()
                }
            },
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .background(AppColors.previewButtonBackground, RoundedCornerShape(16.dp))
        ) {
            BasicText("Preview Selected Style")
        }
    }
}
