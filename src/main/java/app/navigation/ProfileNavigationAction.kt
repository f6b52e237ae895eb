/*
 * Callable that navigates to the profile route, passed to screens as a click action.
 */
package app.navigation

import androidx.navigation.NavHostController

internal class ProfileNavigationAction(private val navController: NavHostController) : () -> Unit {
  override operator fun invoke() {
    navController.navigate("profile_screen")
  }
}
