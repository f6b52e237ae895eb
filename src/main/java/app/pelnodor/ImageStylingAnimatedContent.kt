/*
 * Draws the full-width rounded button that ImageStylingColumnContent animates in while the prompt
 * stage is NONE; its click runs a WordStyleAction built from the navigation action and both prompt
 * states.
 */
package app.pelnodor

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.editvideo.ui.WordStyleAction
import app.navigation.NavigateToBackgroundMusic
import app.ui.theme.AppColors

class ImageStylingAnimatedContent(
    private val viewModel: NavigateToBackgroundMusic,
    private val s3Helper: MutableState<String?>,
    private val configurationState: MutableState<String?>
) {
    @Composable
    fun AnimatedVisibilityScope.AnimatedContent() {

        // The action is remembered keyed only on viewModel, so new state holders passed with the
        // same viewModel leave the action bound to the first ones.
        TextButton(
            onClick = remember(viewModel) { WordStyleAction(viewModel, s3Helper, configurationState, 1) }::invoke,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .background(AppColors.buttonBackground, RoundedCornerShape(16.dp)),
            content = keyboardModeLabel
        )
    }
}
