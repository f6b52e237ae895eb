/*
 * Lays out a top-aligned column with two card-bordered buttons and, below them, an action button
 * that animates in only when conditions on the text and the cost estimate all hold. The first
 * button calls a no-argument callback. The second passes the shared string to a callback. The
 * action button reuses that same string together with the script state.
 */
package app.generatevideo.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.TextButton as AppButton
import feedback.cardBorder
import theme.AppColors

@Composable
public fun AnimatedVisibilityScope.AiScriptColumnContent(
    onSwipeLeft: () -> Unit,
    onSwipeUp: (String) -> Unit,
    uiState: CostEstimationState,
    standard520: MutableState<String>,
    uiText: MutableState<String>,
    scriptMap: (String, String) -> Unit,
    navController: ScriptState,
) {
    // The two buttons always show, and the action content below them appears only when shouldShow
    // is true.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth(),
    ) {
        AppButton(
            onClick = { onSwipeLeft() },
            modifier =
                cardBorder(
                    16f,
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    AppColors.cardBackground,
                ),
        ) {}
        AppButton(
            onClick = { onSwipeUp(standard520.value) },
            modifier =
                cardBorder(
                    16f,
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    AppColors.cardBackground,
                ),
        ) {}
        // Copying it to a local val lets the null check below smart-cast it for the
        // estimatedSeconds read.
        val f520 = uiState.costEstimation
        // Every clause must hold. With 120 characters of text, no error, no load in progress and
        // an estimate of 30 seconds, the action shows. With 99 characters, or an estimate of 0
        // seconds, it stays hidden.
        val shouldShow =
            uiText.value.length >= 100 && uiState.error == null && !uiState.isLoading && f520 != null && f520.estimatedSeconds > 0
        AnimatedVisibility(visible = shouldShow) {
            // Here the ScriptState argument becomes the action's uiState, and standard520 becomes
            // its phoneMap. The action tap therefore sends the script together with the same
            // string the second button uses.
            AiScriptActionAnimatedContent(
                scriptMap = scriptMap,
                uiState = navController,
                phoneMap = standard520,
            )
        }
    }
}
