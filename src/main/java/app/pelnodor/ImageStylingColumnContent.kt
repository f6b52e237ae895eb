/*
 * Lays out the image styling screen as a full-height column with a top bar, a weighted area
 * holding a prompt field and a negative prompt field, and a bottom block that swaps with
 * animation. promptState decides what is shown. In NONE, both fields and the
 * ImageStylingAnimatedContent block appear. In PRE_PROMPT only the prompt field appears, and in
 * AFTER_PROMPT only the negative field. In any stage other than NONE, the SoftwareKeyboardContent
 * block replaces the animated content. Text, remaining counts and stage are hoisted MutableState
 * values owned by the caller, which this composable reads and hands on to listeners.
 */
package app.pelnodor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.cognito.serde.UserContextDataTypeSerializer
import androidx.compose.animation.AnimatedVisibilityScope
import app.navigation.NavigateToBackgroundMusic
import app.navigation.PopBackStack
import app.shared.components.ComposeStateLambda
import app.ui.screens.DelegatingAction
import app.ui.theme.AppColors
import app.editvideo.ui.SetFlagAction
import feedback.ModifierHelpers
import synonix.TextLimitListener
import androidx.compose.material3.Text as MaterialText

@Composable
fun ImageStylingColumnContent(
    paddingValues: PaddingValues,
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
    // The blur radius is 32.dp while isBlurred is true and 0.dp otherwise. Top and bottom padding
    // add the caller's insets to the base 16.dp, so a 24.dp top inset starts the content 40.dp
    // down.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .blur(if (isBlurred.value) 32.dp else 0.dp)
            .background(
                Brush.linearGradient(
                    listOf(AppColors.gradientStart, AppColors.gradientEnd)
                )
            )
            .padding(
                start = 16.dp,
                top = 16.dp + paddingValues.calculateTopPadding(),
                end = 16.dp,
                bottom = 16.dp + paddingValues.calculateBottomPadding()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both callbacks are remembered so recomposition keeps the same instances. The back action
        // is rebuilt only when onEdit changes, while the FAQ action keeps the isBlurred state it
        // captured on first composition.
        TopBar(
            onFaqClick = remember { SetFlagAction(isBlurred, 9) },
            onBackClick = remember(onEdit) { DelegatingAction(23, onEdit) })
        // weight(1f) gives this column all the height left after the top bar and the bottom block,
        // and the text fields split it by their own weights.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This is true only for NONE and PRE_PROMPT, so any other stage hides the prompt field
            // and its counter.
            if (promptState.value == PromptStage.NONE || promptState.value == PromptStage.PRE_PROMPT) {
                ModifierHelpers.VerticalSpacer(16f, Modifier)
                MaterialText(
                    text = stringResource(id = 2131951716),
                    style = UserContextDataTypeSerializer.typography().caption,
                    color = AppColors.labelText
                )
                // A null promptText shows as an empty field. This field and the negative one each
                // carry weight(1f), so in NONE they share the column equally and otherwise the
                // single visible field fills it.
                BasicTextField(
                    value = promptText.value ?: "",
                    onValueChange = remember {
                        // The listener is remembered once, so every edit reaches the same instance
                        // holding promptLength and promptText.
                        TextLimitListener(
                            promptLength,
                            promptText,
                            1
                        )
                    },
                    modifier = ModifierHelpers.roundedBackground(
                        16f,
                        Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(top = 8.dp),
                        AppColors.fieldBackground
                    )
                        .padding(16.dp)
                        .onFocusChanged(
                            remember { ComposeStateLambda(promptState, 5) }::invoke
                        ),
                    textStyle = UserContextDataTypeSerializer.typography().body.copy(color = AppColors.inputText),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    cursorBrush = Brush.verticalGradient(listOf(AppColors.inputText, AppColors.inputText))
                )
                Spacer(modifier = Modifier.height(8.dp))
                // This reads promptLength.intValue directly, so whatever the listener stores there
                // shows on the next recomposition.
                MaterialText(
                    text = "${promptLength.intValue} characters left",
                    style = UserContextDataTypeSerializer.typography().caption,
                    color = AppColors.labelText
                )
            }
            // This mirrors the prompt block, shown for NONE and AFTER_PROMPT and wired to
            // negativePromptLength and negativePromptText.
            if (promptState.value == PromptStage.NONE || promptState.value == PromptStage.AFTER_PROMPT) {
                ModifierHelpers.VerticalSpacer(16f, Modifier)
                MaterialText(
                    text = stringResource(id = 2131951644),
                    style = UserContextDataTypeSerializer.typography().caption,
                    color = AppColors.labelText
                )
                // Focus changes go to a remembered object holding promptState, the same state that
                // picks which blocks are visible here.
                BasicTextField(
                    value = negativePromptText.value ?: "",
                    onValueChange = remember {
                        TextLimitListener(negativePromptLength, negativePromptText, 2)
                    },
                    modifier = ModifierHelpers.roundedBackground(
                        16f,
                        Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(top = 8.dp),
                        AppColors.fieldBackground
                    )
                        .padding(16.dp)
                        .onFocusChanged(
                            remember { ComposeStateLambda(promptState, 6) }::invoke
                        ),
                    textStyle = UserContextDataTypeSerializer.typography().body.copy(color = AppColors.inputText),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    cursorBrush = Brush.verticalGradient(listOf(AppColors.inputText, AppColors.inputText))
                )
                Spacer(modifier = Modifier.height(8.dp))
                MaterialText(
                    text = "${negativePromptLength.intValue} characters left",
                    style = UserContextDataTypeSerializer.typography().caption,
                    color = AppColors.labelText,
                )
            }
        }
        // The two visibility conditions are complements, so exactly one bottom block is shown at a
        // time and a stage change animates one out as the other comes in.
        AnimatedVisibility(visible = promptState.value == PromptStage.NONE) {
            with(ImageStylingAnimatedContent(onNavigate, promptText, negativePromptText)) { AnimatedContent() }
        }
        AnimatedVisibility(visible = promptState.value != PromptStage.NONE) {
            // with makes the new object a receiver alongside the AnimatedVisibility scope, so its
            // AnimatedContent runs inside that scope. The object is created again on each
            // recomposition of this lambda.
            with(SoftwareKeyboardContent(keyboardController, promptState)) { AnimatedContent() }
        }
    }
}
