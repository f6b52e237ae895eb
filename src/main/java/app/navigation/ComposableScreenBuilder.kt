/*
 * Renders one navigation destination: kind 0 shows the video generation screen and any other kind
 * shows the template picker. Each branch first resolves an AutomationViewModel, turns its flows
 * and the app-wide user state into lifecycle-aware Compose state, and then gives the screen small
 * handler objects that write back into that view model or drive the NavHostController.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.generatevideo.ui.GenerateVideoScreen
import app.startup.AppNavState
import app.templates.ui.TemplatesScreen
import app.viewmodel.AutomationViewModel

/**
 * The kind is fixed at construction, so one builder instance always draws the same screen, and the
 * Int is only ever compared against 0.
 */
class ComposableScreenBuilder(
    private val navController: NavHostController,
    private val navState: AppNavState,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // When the destination sits inside a nested graph, the view model is scoped to that
        // graph's back stack entry, so every destination in the graph shares one
        // AutomationViewModel; a top-level destination gets its own. remember keyed on the entry
        // keeps the parent lookup from rerunning on each recomposition.
        val parent = backStackEntry.destination.parent?.route
        val viewModel: AutomationViewModel = if (parent == null) hiltViewModel() else hiltViewModel(
            remember(backStackEntry) { navController.getBackStackEntry(parent) },
        )
        when (kind) {
            0 -> {
                // uuidState and userState stay as State objects instead of delegated values, so
                // openDetail reads their current values when it is invoked.
                val uuidState = viewModel.selectedTemplateUuidFlow.collectAsStateWithLifecycle()
                val script by viewModel.scriptFlow.collectAsStateWithLifecycle()
                val userState = navState.userState.collectAsStateWithLifecycle()
                val generation by viewModel.generationFlow.collectAsStateWithLifecycle()
                val costEstimation by viewModel.costEstimationFlow.collectAsStateWithLifecycle()
                // The numeric kinds select handler variants: 4 writes a script from the prompt, 5
                // edits the prompt again, 0 prices the script and 1 generates the video.
                GenerateVideoScreen(
                    navController = navController,
                    creditsState = userState.value,
                    scriptState = script,
                    generateVideoState = generation,
                    costEstimationState = costEstimation,
                    generate = ViewModelStateSetter(viewModel, 4),
                    trackGenerate = ViewModelStateSetter(viewModel, 5),
                    onScriptUpdate = PromptTranscriptHandler(viewModel, 0),
                    onFinalScriptUpdate = PromptTranscriptHandler(viewModel, 1),
                    openDetail = { videoUuid: String ->
                        // The user's template counts as viewed, selected and used (Customer.io),
                        // then the new video's details replace the create-video screens.
                        val uid = userState.value.user?.uuid
                        val templateUuid = uuidState.value
                        if (uid != null && templateUuid != null) {
                            // Both ids are read when the callback runs; if either is null, nothing
                            // is recorded and no navigation happens.
                            viewModel.launchAutomation(uid, templateUuid, mapOf("viewed" to true, "selected" to true, "used" to true))
                            // For example, a videoUuid of abc gives
                            // video_details_screen/abc/NO_THUMBNAIL/0, and popping
                            // generate_video_screen inclusively takes it off the back stack, so
                            // Back from the details screen does not return to it.
                            navController.navigate("video_details_screen/$videoUuid/NO_THUMBNAIL/0") {
                                popUpTo("generate_video_screen") { inclusive = true }
                            }
                        }
                    },
                )
            }

            else -> {
                // The uuid is null until a template is chosen, and it reaches the picker unchanged
                // as its starting template.
                val uuid by viewModel.selectedTemplateUuidFlow.collectAsStateWithLifecycle()
                val templates by viewModel.templatesFlow.collectAsStateWithLifecycle()
                val templatesFaq by viewModel.templatesFaqFlow.collectAsStateWithLifecycle()
                // This stays a State object so the two loggers read the signed-in user at the
                // moment a template is viewed or played.
                val userState = navState.userState.collectAsStateWithLifecycle()
                TemplatesScreen(
                    navController = navController,
                    templatesState = templates,
                    templateSelectionFAQState = templatesFaq,
                    initialTemplateId = uuid,
                    templateSelected = TemplateSelectedHandler(viewModel, navController),
                    onView = TemplateEventLogger(viewModel, userState, 0),
                    onPlay = TemplateEventLogger(viewModel, userState, 1),
                )
            }
        }
    }
}
