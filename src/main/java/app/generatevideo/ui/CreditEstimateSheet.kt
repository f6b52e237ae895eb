/*
 * Renders the body of the cost confirmation sheet: a prompt built from the cost estimate and two
 * equal-width buttons. "Script" hides the sheet in the given scope and, once hiding has finished,
 * switches the sheet flags from the cost sheet to the script sheet. "Confirm" clears dismissState
 * and passes the lifecycle owner and the current confirmState value to onAction. While credits are
 * loading, Confirm is disabled and shows a Lottie animation in place of its label.
 */
package app.generatevideo.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.theme.AppColors
import app.navigation.PromptTranscriptHandler

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CreditEstimateSheet(
    state: DeleteVideoState,
    creditsState: CreditsState,
    scope: CoroutineScope,
    sheetState: SheetState,
    showCostSheet: MutableState<Boolean>,
    showScriptSheet: MutableState<Boolean>,
    lifecycleOwner: LifecycleOwner,
    onAction: PromptTranscriptHandler,
    dismissState: MutableState<Boolean>,
    confirmState: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Animation shown inside the confirm button while credits are loading
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131886085))
        // A missing estimation falls back to 0 for both values, so the prompt reads "0-second
        // video for 0 credits" instead of failing on null.
        val seconds = state.costEstimation?.estimatedSeconds ?: 0
        val credits = state.costEstimation?.estimatedCredits ?: 0
        Text(
            text = "Ready to create a $seconds-second video for $credits credits?",
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.bodyLarge
        )
        Row(
            modifier = Modifier.padding(top = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Button(
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // invokeOnCompletion runs when the hide job ends, whether it finished or
                        // was cancelled. The isVisible check leaves both flags unchanged if the
                        // sheet is still showing, so the script sheet never opens on top of the
                        // cost sheet.
                        if (!sheetState.isVisible) {
                            showCostSheet.value = false
                            showScriptSheet.value = true
                        }
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .background(AppColors.buttonBackground, RoundedCornerShape(16.dp))
            ) {
                Text("Script")
            }
            // Both buttons use weight(1f), so they split equally the row width left after this 16
            // dp gap.
            Spacer(modifier = Modifier.width(16.dp))
            // dismissState is cleared before onAction runs. confirmState.value is read at click
            // time, so onAction gets the latest value rather than the one from composition.
            Button(
                onClick = {
                    dismissState.value = false
                    onAction(lifecycleOwner, confirmState.value)
                },
                modifier = Modifier
                    .weight(1f)
                    .background(AppColors.buttonBackground, RoundedCornerShape(16.dp)),
                enabled = !creditsState.isLoading
            ) {
                // This branch matches the enabled flag, so a visible animation always means the
                // button cannot be clicked. composition.value stays null until the Lottie
                // composition has loaded.
                if (creditsState.isLoading) {
                    LottieAnimation(composition = composition.value)
                } else {
                    Text("Confirm")
                }
            }
        }
    }
}
