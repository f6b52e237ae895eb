/*
 * Reacts to sign-in state by showing any error as a long toast. Once the user is authenticated, it
 * opens the videos screen with sign-in popped off the back stack and marks the session as no
 * longer loading.
 */
package app.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.signin.SignInState
import app.startup.AppNavState
import kotlinx.coroutines.flow.update

@Suppress("UNCHECKED_CAST")
internal fun VideosNavigationEffect(
  appState: AppNavState,
  context: Context,
  signInState: State<SignInState>,
  navController: NavHostController,
) {
    val error = signInState.value.error
    if (error != null) {
      Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    // Error and authentication are checked independently, so a single call can both show a toast
    // and navigate; a null isAuthenticated does not navigate.
    if (signInState.value.isAuthenticated == true) {
      navController.navigate(
          "videos_screen",
          NavBuilderLambda.navigateToVideosPopSignIn as (NavOptionsBuilder.() -> Unit)
      )
      // update applies the copy to the flow's current value, changing only isLoading.
      appState.sessionState.update { it.copy(isLoading = false) }
    }
  }
