/*
 * Draws one full-width, top-padded, card-bordered button whose tap passes the current text to a
 * two-argument callback.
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
public fun AnimatedVisibilityScope.CustomScriptAnimatedContent(
    onPinEntered: (String, String) -> Unit,
    uiText: MutableState<String>,
) {
    // The same value read at click time fills both callback arguments.
    AppButton(
        onClick = { onPinEntered(uiText.value, uiText.value) },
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
