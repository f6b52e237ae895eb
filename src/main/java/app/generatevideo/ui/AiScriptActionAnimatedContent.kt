/*
 * Draws one full-width, top-padded, card-bordered button whose tap hands the current script text
 * and a held string to a callback.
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
import feedback.cardBorder
import theme.AppColors

@Composable
public fun AnimatedVisibilityScope.AiScriptActionAnimatedContent(
    scriptMap: (String, String) -> Unit,
    uiState: ScriptState,
    phoneMap: MutableState<String>,
) {
    // Both values are read when the button is tapped, not when it is composed, so the callback
    // gets whatever the state holds at that moment.
    AppButton(
        onClick = { scriptMap(uiState.script, phoneMap.value) },
        modifier =
            cardBorder(
                16f,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                AppColors.inputBackground,
            ),
    ) {}
}
