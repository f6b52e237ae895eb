/*
 * Wraps ImageStylingColumnContent in KeyboardResponsiveBox and forwards the padding, blur flag,
 * navigation callbacks, prompt stage, both text states with their remaining counts, and the
 * keyboard controller unchanged. All state stays owned by the caller, so the column content and
 * its listeners work on the same MutableState instances the caller holds.
 */
package app.pelnodor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.view.E0_2
import app.navigation.NavigateToBackgroundMusic
import app.navigation.PopBackStack
import app.shared.components.KeyboardResponsiveBox

@Composable
fun ImageStylingScreenContent(
    paddingValues: PaddingValues,
    insets: E0_2,
    isBlurred: MutableState<Boolean>,
    onEdit: PopBackStack,
    promptState: MutableState<PromptStage>,
    promptText: MutableState<String?>,
    promptLength: MutableIntState,
    negativePromptText: MutableState<String?>,
    negativePromptLength: MutableIntState,
    onNavigate: NavigateToBackgroundMusic,
    keyboardController: SoftwareKeyboardController?
) {
    KeyboardResponsiveBox {
        // Arguments are passed by name one to one, so a parameter added to the column must be
        // added here too.
        ImageStylingColumnContent(
            paddingValues = paddingValues,
            isBlurred = isBlurred,
            onEdit = onEdit,
            promptState = promptState,
            promptText = promptText,
            promptLength = promptLength,
            negativePromptText = negativePromptText,
            negativePromptLength = negativePromptLength,
            onNavigate = onNavigate,
            keyboardController = keyboardController
        )
    }
}
