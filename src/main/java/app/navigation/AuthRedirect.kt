/*
 * Picks the top-level screen from maintenance and session state and navigates to it. Maintenance
 * mode takes priority over everything, and while the session is still loading nothing happens.
 * Otherwise signed-in users go to the videos screen and everyone else goes to sign-in. Each
 * navigation passes a NavigateOptions kind (0, 1 or 2), and all three pop up to the graph's start
 * destination.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.state.MaintenanceState
import app.state.SessionState

internal class AuthRedirect(
    val navController: NavHostController,
    val maintenanceState: State<MaintenanceState>,
    val authState: State<SessionState>,
) {
    fun run() {
        if (maintenanceState.value.isMaintenanceMode) {
            // The route check keeps repeated calls from pushing the maintenance screen again while
            // it is already showing.
            if (navController.currentDestination?.route != "maintenance_mode_screen") {
                navController.navigate(
                    route = "maintenance_mode_screen",
                    builder = NavigateOptions(
                        navController,
                        0
                    )
                )
            }
        } else if (!authState.value.isLoading) {
            if (authState.value.isSignedIn) {
                if (navController.currentDestination?.route != "videos_screen") {
                    navController.navigate(
                        route = "videos_screen",
                        builder = NavigateOptions(navController, 1)
                    )
                }
            } else {
                // This branch has no current-route check, so each call made while signed out
                // navigates to sign-in again.
                navController.navigate(
                    route = "sign_in_screen",
                    builder = NavigateOptions(navController, 2)
                )
            }
        }
    }
}
