/*
 * Renders one of two styling screens for a navigation entry, chosen by the arity given at
 * construction: 0 shows caption styling and any other value shows image styling. Each branch
 * resolves an AutomationViewModel, scoped to the parent graph's entry when one exists, turns its
 * flows into lifecycle-aware state and passes those values with navigation callbacks to the
 * screen.
 */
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
import app.pelnodor.ImageStylingScreen
import androidx.lifecycle.compose.collectAsStateWithLifecycle

class ComposableRouteContent(
    private val navController: NavHostController,
    private val arity: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (arity) {
            0 -> {
                // Share the view model with the parent navigation graph when there is one.
                val parentRoute = entry.destination.parent?.route
                // Without a parent route the view model is owned by this entry alone; otherwise
                // every destination scoping to that parent entry gets one instance.
                val viewModel: AutomationViewModel = if (parentRoute == null) {
                    hiltViewModel()
                } else {
                    // Remembered per entry so the lookup is not repeated on recomposition;
                    // getBackStackEntry throws if parentRoute is not on the back stack.
                    val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
                    hiltViewModel(parentEntry)
                }
                // Collection runs only while the lifecycle is at least STARTED, and each emission
                // recomposes this branch.
                val captionStyles by viewModel.captionStylesFlow.collectAsStateWithLifecycle()
                val selectedStyleId by viewModel.selectedCaptionStyleIdFlow.collectAsStateWithLifecycle()
                CaptionStylingScreen(
                    videoCaptionStylesState = captionStyles,
                    selectedStyleId = selectedStyleId,
                    viewModelStateSetter = ViewModelStateSetter(viewModel, 0),
                    navigateToImageStyling = NavigateToImageStyling(navController),
                    popBackStack = PopBackStack(navController, 0)
                )
            }
            else -> {
                // Share the view model with the parent navigation graph when there is one.
                val parentRoute = entry.destination.parent?.route
                val viewModel: AutomationViewModel = if (parentRoute == null) {
                    hiltViewModel()
                } else {
                    val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
                    hiltViewModel(parentEntry)
                }

                val customStyle by viewModel.customStyleFlow.collectAsStateWithLifecycle()
                val generatedScript by viewModel.promptFlow.collectAsStateWithLifecycle()

                // NavigateToBackgroundMusic stores the picked CustomStyle in the view model before
                // opening the background music route.
                ImageStylingScreen(
                    customStyle,
                    generatedScript,
                    NavigateToBackgroundMusic(navController, viewModel),
                    PopBackStack(navController, 1)
                )
            }
        }
    }

}
