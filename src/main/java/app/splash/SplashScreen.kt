/*
 * Shows a logo above a looping Lottie animation and, once enabled, navigates away based on
 * maintenance and session state. Maintenance mode takes priority over sign-in status. Otherwise
 * signed-in users go to the videos screen and everyone else goes to sign-in. Each navigation pops
 * back to the graph's start destination through NavigateToStartDestination, whose variant picks
 * the PopUpToOptions.
 */
package app.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.state.MaintenanceState
import app.state.SessionState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brilavio.shortx.R
import feedback.ModifierHelpers

@Composable
fun SplashScreen(navController: NavController, authState: SessionState, enabled: Boolean, maintenanceModeState: MaintenanceState) {
    val animationResId = LottieCompositionSpec.RawRes(R.raw.cat)
    // Loads the cat animation asynchronously, and composition.value stays null until loading
    // completes.
    val composition = rememberLottieComposition(animationResId)

    // The effect restarts whenever session state, maintenance state or enabled changes, so a later
    // update runs the routing again; when enabled is false it does nothing.
    LaunchedEffect(authState, maintenanceModeState, enabled) {
        if (!enabled) return@LaunchedEffect
        when {
            maintenanceModeState.isMaintenanceMode -> {
                // Skipping navigation when already on the target route avoids pushing a duplicate
                // entry each time the effect runs again.
                if (navController.currentDestination?.route != "maintenance_mode_screen") {
                    // Variant 0 selects PopUpToOptions.maintenanceOptions, and variants 1 and 2
                    // below select the videos and sign-in options.
                    navController.navigate("maintenance_mode_screen", NavigateToStartDestination(controller = navController, variant = 0))
                }
            }
            // Signed in goes to videos; signed out goes to sign-in.
            authState.isSignedIn -> {
                if (navController.currentDestination?.route != "videos_screen") {
                    navController.navigate("videos_screen", NavigateToStartDestination(controller = navController, variant = 1))
                }
            }
            !authState.isSignedIn -> {
                if (navController.currentDestination?.route != "sign_in_screen") {
                    navController.navigate("sign_in_screen", NavigateToStartDestination(controller = navController, variant = 2))
                }
            }
            else -> {
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo),
                contentDescription = "Logo",
                modifier = Modifier.width(200.dp).height(100.dp)
            )

            ModifierHelpers.VerticalSpacer(16, Modifier)

            // Setting iterations to Int.MAX_VALUE keeps the animation looping for as long as the
            // splash is shown.
            LottieAnimation(
                composition = composition.value,
                modifier = Modifier.size(32.dp),
                iterations = Int.MAX_VALUE
            )
        }
    }
}
