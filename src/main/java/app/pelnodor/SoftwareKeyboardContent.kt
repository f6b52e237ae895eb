/*
 * Shows a full-width rounded button with the keyboard icon label inside an animated visibility
 * block. Tapping it hides the software keyboard and sets the prompt stage to NONE.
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
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class SoftwareKeyboardContent (
    private val softwareKeyboardController: SoftwareKeyboardController?,
    private val textFieldFocused: MutableState<PromptStage>
) {
    @Composable
    fun AnimatedVisibilityScope.AnimatedContent() {
            TextButton(
                onClick = remember(softwareKeyboardController) {
                    { softwareKeyboardController?.hide(); textFieldFocused.value = PromptStage.NONE }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .background(AppColors.buttonBackground, RoundedCornerShape(16.dp)),
                content = keyboardIconLabel
            )
    }
}
