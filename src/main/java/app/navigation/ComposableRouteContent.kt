package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import automation.AutomationViewModel
import app.video.captionstyling.CaptionStylingScreen
import app.pelnodor.PelnoDorScreen
import app.cognito.serde.AppUtils

/**
 * Destination content for two routes in one class: arity 0 draws the caption styling screen, and
 * any other value draws the image styling screen. Because it implements the composable function
 * type, an instance can be passed straight in as NavHost destination content.
 */
class ComposableRouteContent(
    private val navController: NavHostController,
    private val arity: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (arity) {
            0 -> {
                // Share the view model with the parent navigation graph when there is one.
                val parentRoute = entry.destination.parent?.route
                val viewModel: AutomationViewModel = if (parentRoute == null) {
                    hiltViewModel()
                } else {
                    // Keyed on entry, so the parent lookup reruns only for a new entry.
                    // getBackStackEntry throws if the parent route is not on the back stack.
                    val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
                    // Scoping to the parent entry gives every destination in that graph the same
                    // AutomationViewModel instance.
                    hiltViewModel(parentEntry)
                }
                val voicesList by AppUtils.collectStateFlowAsStateWithLifecycle(viewModel.voicesFlow)
                val selectedStyleId by AppUtils.collectStateFlowAsStateWithLifecycle(viewModel.selectedCaptionStyleIdFlow)
                CaptionStylingScreen(
                    voicesList = voicesList,
                    selectedStyle = selectedStyleId,
                    onStyleSelected = AutomationViewModelAction(viewModel, 0),
                    onGenerateScript = CaptionStylingNavigation(navController),
                    onBack = ExportState(navController, 0)
                )
            }
            else -> {
                // Share the view model with the parent navigation graph when there is one.
                val parentRoute = entry.destination.parent?.route
                // Uses the same sharing as the arity 0 branch, so both screens see one view model.
                val viewModel: AutomationViewModel = if (parentRoute == null) {
                    hiltViewModel()
                } else {
                    val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
                    hiltViewModel(parentEntry)
                }

                val customStyle by AppUtils.collectStateFlowAsStateWithLifecycle(viewModel.customStyleFlow)
                val generatedScript by AppUtils.collectStateFlowAsStateWithLifecycle(viewModel.promptFlow)

                PelnoDorScreen(
                    customStyle,
                    generatedScript,
                    NavigateToBackgroundMusic(navController),
                    ExportState(navController, 1)
                )
            }
        }
    }

}
