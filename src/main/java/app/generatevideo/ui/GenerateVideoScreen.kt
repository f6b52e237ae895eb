package app.generatevideo.ui

import app.credits.CreditsUiState
import app.theme.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.core.view.E0_2
import androidx.navigation.NavController
import app.editvideo.ui.ActionDispatchLambda
import app.editvideo.ui.CallbackAdapter
import app.shared.components.KeyboardResponsiveBox
import app.ui.screens.PopBackStackAction
import app.navigation.PromptTranscriptHandler
import app.navigation.ViewModelStateSetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GenerateVideoScreen(
    private val dialogState: MutableState<Boolean>,
    private val estimate: CostEstimationState,
    private val viewModel: ScriptState,
    private val onBack: ViewModelStateSetter,
    private val onGenerate: ViewModelStateSetter,
    private val onCancel: PromptTranscriptHandler,
    private val navController: NavController,
    private val focusManager: FocusManager,
    private val userHolder: CreditsUiState,
    private val scope: CoroutineScope,
    private val confirmState: MutableState<Boolean>,
    private val promptState: MutableState<String>,
    private val scriptState: MutableState<String>,
    private val pendingState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues, insets: E0_2) {
        // dialogState is read during composition, so this box recomposes whenever the dialog opens
        // or closes.
        KeyboardResponsiveBox(dialogVisible = dialogState.value) {
            val onGenerateLambda: (String, String) -> Unit = { userPrompt, script ->
                focusManager.clearFocus()
                val estimated = estimate.costEstimation?.estimatedCredits ?: 0
                val credits = userHolder.user?.credits ?: 0
                // Estimated cost exceeds the user's credits
                if (estimated > credits) {
                    // Both flags are set 200 ms later in a launched coroutine, so this lambda
                    // returns before either dialog state changes.
                    scope.launch {
                        delay(200)
                        confirmState.value = true
                    }
                } else {
                    // Prompt and script are stored before the delayed pending flag, so anything
                    // reacting to pendingState sees the values just entered.
                    promptState.value = userPrompt
                    scriptState.value = script
                    scope.launch {
                        delay(200)
                        pendingState.value = true
                    }
                }
            }

            // Keyed on the callback, the adapter stays the same instance across recompositions and
            // is rebuilt only when onGenerate changes; the same holds for onCancel below.
            val callbackAdapter = remember(onGenerate) { CallbackAdapter(onGenerate, 14) }
            val actionDispatch = remember(onCancel) { ActionDispatchLambda(onCancel, 1) }

            // Top and bottom padding add the insets to the 16 dp margin; for example, a 24 dp top
            // inset gives 40 dp.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.linearGradient(
                            listOf(
                                AppColors.gradientStart,
                                AppColors.gradientEnd
                            )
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
                topBar(
                    estimate = estimate,
                    onNavigateBack = PopBackStackAction(navController, 1)
                )
                Spacer(modifier = Modifier.height(16.dp))
                scriptTabs(
                    viewModel = viewModel,
                    costEstimation = estimate,
                    onBack = onBack,
                    onGenerateVideo = callbackAdapter,
                    onCancel = actionDispatch,
                    onGenerate = onGenerateLambda
                )
            }
        }
    }
}
