/*
 * Renders one of two navigation destinations, picked by an integer tag that is fixed at
 * construction: the credits purchase screen or the user videos screen. Each public constructor
 * sets the tag together with its matching payload, and invoke casts that payload back to the type
 * its branch expects. Both branches get a view model through the hilt view model helper, which is
 * imported under the alias koinViewModel. They collect its flows and the shared credits flow from
 * AppNavState with lifecycle awareness, then pass the current values into the screen composable,
 * so each emission recomposes it.
 */
package app.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.editor.ComposeActionLambda
import app.injection.MainActivityCallback
import app.startup.AppNavState
import app.ui.screens.BillingViewModel
import app.ui.screens.PurchaseCreditsScreen
import androidx.hilt.navigation.compose.hiltViewModel as koinViewModel
import ui.videos.UserVideosViewModel
import ui.videos.videosScreen

internal class ComposableScreenLambda private constructor(
    private val `$id`: Int,
    private val appState: AppNavState,
    private val navController: NavHostController,
    // Context for the purchase screen, MainActivityCallback for the videos screen
    private val payload: Any,
) {
  /**
   * Builds tag 0, the purchase-credits branch; the context is kept as the payload and cast back to
   * Context in invoke.
   */
  constructor(
      appState: AppNavState,
      navController: NavHostController,
      context: Context,
  ) : this(0, appState, navController, context)

  /**
   * Builds tag 1, the videos branch; the callback becomes the payload, so this argument order is
   * what selects the videos screen.
   */
  constructor(
      appState: AppNavState,
      callback: MainActivityCallback,
      navController: NavHostController,
  ) : this(1, appState, navController, callback)

  @Composable
  operator fun invoke(
      scope: AnimatedContentScope,
      entry: NavBackStackEntry,
  ) {
    // Because the primary constructor is private, only tags 0 and 1 can exist, so the when needs
    // no else branch; scope and entry are not read.
    when (this.`$id`) {
      0->{
        val billingViewModel = koinViewModel<BillingViewModel>()
        val productsState = billingViewModel.uiState.collectAsStateWithLifecycle()
        val creditsState = appState.credits.collectAsStateWithLifecycle()
        // Collected with initialValue null, so the effect below sees null until the first event
        // arrives.
        val eventFlowState = billingViewModel.eventSource.collectAsStateWithLifecycle(initialValue = null)
        val billingReadyState = billingViewModel.billingReady.collectAsStateWithLifecycle()
        val context = this.payload as Context
        // Keyed on the latest event value, so each new distinct event cancels the running effect
        // and starts it again; BillingFlowEffect gets the State object, not a snapshot.
        androidx.compose.runtime.LaunchedEffect(eventFlowState.value) { BillingFlowEffect(billingViewModel, eventFlowState, context) }

        PurchaseCreditsScreen(
            navController = navController,
            productsState = productsState.value,
            userState = creditsState.value,
            billingReadyState.value,
            ComposeActionLambda(20,context, billingViewModel)
        )
      }
      1->{
        val videosViewModel = koinViewModel<UserVideosViewModel>()
        val creditsState = appState.credits.collectAsStateWithLifecycle()
        val uiState = videosViewModel.uiState.collectAsStateWithLifecycle()
        val filterOption = videosViewModel.selectedFilter.collectAsStateWithLifecycle()
        val callback = this.payload as MainActivityCallback
        // Keyed on Unit, so the callback runs once when this destination enters composition, not
        // on every recomposition.
        androidx.compose.runtime.LaunchedEffect(Unit) { callback() }
        // The details-navigation helper gets the uiState State object itself rather than its
        // current value.
        videosScreen(
            creditsState.value,
            uiState.value,
            filterOption.value,
            ProfileNavigationAction(navController),
            rememberNavigateToVideoDetails(navController,uiState),
            rememberNavigateToPurchaseCredits(navController),
            rememberNavigateToGenerateVideo(navController),
            videosViewModel::selectFilter,
        )
      }
    }
  }
}
