/*
 * Draws a full-width continue button with a rounded background inside an animated visibility
 * block. Clicking it triggers the create-script navigation action.
 */
package app.prisarix.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import feedback.ModifierHelpers
import app.navigation.CreateScriptNavAction
import app.theme.AppColors

class VoiceAnimatedContent(
    private val owner: LifecycleOwner,
    private val viewModel: CreateScriptNavAction,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        val modifier = ModifierHelpers.roundedBackground(
            16f,
            Modifier.fillMaxWidth()
                .padding(top = 16.dp),
            AppColors.buttonBackground
        )
        // The action runs only while the owner is at least RESUMED, so clicks that arrive while
        // the screen is paused or stopped are dropped instead of navigating.
        TextButton(
            onClick = { if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) viewModel() },
            modifier = modifier,
            content = ButtonLabelContent.LABEL
        )
    }

}
