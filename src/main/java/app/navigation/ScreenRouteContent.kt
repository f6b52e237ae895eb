/*
 * Renders one of four screens for a navigation entry, chosen by arity: 0 background music, 1 voice
 * selection, 2 feedback, and any other value image regeneration. Except for feedback, each branch
 * resolves its view model from the parent graph's entry when one exists, so destinations under one
 * graph share an instance. Branches turn view-model flows into lifecycle-aware Compose state and
 * pass plain values to the screens. Callbacks and effects that must read the newest value later
 * get the State objects themselves.
 */
package app.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import automation.AutomationViewModel
import app.backgroundmusic.screen.BackgroundMusicScreen
import app.editor.ComposeActionLambda
import app.editor.MultiCaseLambda
import feedback.FeedbackScreen
import feedback.FeedbackViewModel
import synonix.RegenerateImageScreen
import app.prisarix.ui.VoiceScreen

class ScreenRouteContent(
    private val navController: NavHostController,
    private val context: Context,
    private val arity: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (arity) {
            0 -> {
                // Share the view model with the parent navigation graph when there is one.
                val parentRoute = entry.destination.parent?.route
                // With no parent route the view model belongs to this entry only; otherwise the
                // remembered parent entry gives hiltViewModel a wider owner.
                val viewModel: AutomationViewModel = if (parentRoute == null) {
                    hiltViewModel()
                } else {
                    // Keyed on entry so the back stack lookup runs once per entry, not on each
                    // recomposition; it throws if parentRoute is absent from the stack.
                    val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
                    hiltViewModel(parentEntry)
                }
                val musicList by viewModel.backgroundMusicFlow.collectAsStateWithLifecycle()
                // Kept as a State instead of being delegated, because VoiceNavigation reads
                // it when clicked, after this composition.
                val selectedMusicId = viewModel.selectedMusicIdFlow.collectAsStateWithLifecycle()
                val musicVolume by viewModel.musicVolumeFlow.collectAsStateWithLifecycle()

                BackgroundMusicScreen(
                    backgroundMusicState = musicList,
                    selectedIndex = selectedMusicId.value,
                    volume = musicVolume,
                    repository = ViewModelStateSetter(viewModel, 3),
                    repositoryOther = ViewModelStateSetter(viewModel, 2),
                    voiceNavigation = VoiceNavigation(
                        scope,
                        selectedMusicId,
                        navController,
                        context
                    ),
                    popBackStack = PopBackStack(navController, 2)
                )
            }
            1 -> {
                // Share the view model with the parent navigation graph when there is one.
                val parentRoute = entry.destination.parent?.route
                val viewModel: AutomationViewModel = if (parentRoute == null) {
                    hiltViewModel()
                } else {
                    val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
                    hiltViewModel(parentEntry)
                }
                val voiceList by viewModel.voicesFlow.collectAsStateWithLifecycle()
                // Held as State for the same reason as selectedMusicId: CreateScriptNavAction
                // receives the State, while VoiceScreen gets only its current value.
                val selectedVoiceId = viewModel.selectedVoiceIdFlow.collectAsStateWithLifecycle()
                VoiceScreen(
                    voiceList,
                    selectedVoiceId.value,
                    ViewModelStateSetter(viewModel, 1),
                    CreateScriptNavAction(scope, selectedVoiceId, navController, context),
                    PopBackStack(navController, 3)
                )
            }
            2 -> {
                // Unlike the other branches, FeedbackViewModel is scoped to this entry alone and
                // never to a parent graph.
                val viewModel = hiltViewModel<FeedbackViewModel>()
                val feedbackState = viewModel.uiState.collectAsStateWithLifecycle()
                // Null when the entry has no arguments or no videoUuid string; the nullable id is
                // passed to ComposeActionLambda as it is.
                val videoId = entry.arguments?.getString("videoUuid")
                // Keyed on the state value, so the effect restarts on each new UI state and
                // cancels the previous run; it also receives the State object for later reads.
                LaunchedEffect(feedbackState.value) { ErrorToastEffect(context, navController, feedbackState) }
                FeedbackScreen(navController, feedbackState.value, ComposeActionLambda(21, viewModel, videoId))
            }
            else -> {
                // Share the view model with the parent navigation graph when there is one.
                val parentRoute = entry.destination.parent?.route
                // This branch resolves app.automation.AutomationViewModel, a different type from
                // the automation.AutomationViewModel used above, through the same parent-scoping
                // rule.
                val viewModel: app.automation.AutomationViewModel = if (parentRoute == null) {
                    hiltViewModel()
                } else {
                    val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
                    hiltViewModel(parentEntry)
                }
                val images by viewModel.images.collectAsStateWithLifecycle()
                val selectedIndex by viewModel.selectedIndex.collectAsStateWithLifecycle()
                val imageCostState by viewModel.imageCostState.collectAsStateWithLifecycle()
                val generateImageState = viewModel.generationState.collectAsStateWithLifecycle()
                val generatedImages by viewModel.generatedImages.collectAsStateWithLifecycle()

                // The constant key launches InitEffect once when this branch enters composition;
                // recompositions do not restart it.
                LaunchedEffect(true, InitEffect(viewModel, null))

                // Restarts whenever the generation state changes, and GenerationStateEffect gets
                // the State rather than a snapshot of it.
                LaunchedEffect(generateImageState.value, GenerationStateEffect(generateImageState, context, null))
                RegenerateImageScreen(
                    selectedImage = images[selectedIndex],
                    generateImageState = generateImageState.value,
                    generatedImageUrls = generatedImages,
                    imageCostEstimationState = imageCostState,
                    editorActionHandler = rememberApplyStyle(viewModel),
                    controlsVisibility = MultiCaseLambda(3, viewModel, navController),
                    popBackStack = PopBackStack(navController, 5)

                )
            }
        }
    }
}
