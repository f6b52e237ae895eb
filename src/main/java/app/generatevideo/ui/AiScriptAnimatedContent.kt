/*
 * Draws a full-width card-bordered button that shows the script's content and, when tapped, starts
 * generation with the current regeneration prompt. The button is disabled while the script state
 * reports loading.
 */
package app.generatevideo.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.TextButton as AppButton
import composition.CompositionState
import feedback.cardBorder
import theme.AppColors

@Composable
public fun AnimatedVisibilityScope.AiScriptAnimatedContent(
    uiState: ScriptState,
    onGenerate: (String) -> Unit,
    regenerationPrompt: MutableState<String>,
    loveInAspens: CompositionState,
) {
    // Tapping passes the prompt text as it stands at click time.
    AppButton(
        onClick = { onGenerate(regenerationPrompt.value) },
        modifier =
            cardBorder(
                16f,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                AppColors.cardBackground,
            ),
        enabled = !uiState.isLoading,
    ) {
        // The button's content is the script view, so the whole script card acts as the tap
        // target.
        ScriptContent(
            uiState = uiState,
            loveInAspens = loveInAspens,
        )
    }
}
