/*
 * Forwards its parameters to GenerateVideoScreen without adding state or logic. Every argument is
 * named, so the order here differs from the parameter list without effect.
 */
package app.generatevideo.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.credits.CreditsUiState
import app.editvideo.ui.VideoScreenLambda
import app.navigation.PromptTranscriptHandler
import app.navigation.ViewModelStateSetter

/**
 * Hosts [GenerateVideoScreen] with navigation controller.
 */
@Composable
internal fun GenerateVideoScreenWrapper(
    navController: NavController,
    uiViewModel: CreditsUiState,
    viewModel: GenerateVideoViewModel,
    creditsState: CreditsState,
    state: DeleteVideoState,
    onGenerate: ViewModelStateSetter,
    onCancel: ViewModelStateSetter,
    onBuy: PromptTranscriptHandler,
    onDismiss: PromptTranscriptHandler,
    onAction: VideoScreenLambda
) {
    // state is handed over as authState. Every other argument keeps its own name, including
    // uiViewModel, which carries CreditsUiState, and viewModel, which carries
    // GenerateVideoViewModel.
    GenerateVideoScreen(
        navController = navController,
        uiViewModel = uiViewModel,
        creditsState = creditsState,
        authState = state,
        onGenerate = onGenerate,
        onCancel = onCancel,
        onBuy = onBuy,
        viewModel = viewModel,
        onDismiss = onDismiss,
        onAction = onAction
    )
}
