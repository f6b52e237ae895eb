package app.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import auth.AuthViewModel
import auth.state.AuthState
import auth.state.SignInState

/** The sign-out's outcome on the profile: its error is shown; once signed out, the app is back at sign-in. */
fun AuthStateEffect(viewModel: AuthViewModel, context: Context, signOutState: State<*>, navController: NavHostController) {
    if (returnToSignIn(context, signOutState.value as AuthState, navController)) viewModel.signOutState.value = AuthState()
}

/** The account deletion's outcome on the profile, as [AuthStateEffect] handles the sign-out's. */
fun SignInStateEffect(viewModel: AuthViewModel, context: Context, deleteAccountState: State<*>, navController: NavHostController) {
    if (returnToSignIn(context, deleteAccountState.value as SignInState, navController)) viewModel.deleteAccountState.value = SignInState()
}

private fun returnToSignIn(context: Context, state: AuthState, navController: NavHostController): Boolean {
    state.error?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
    if (state.isDone) {
        // Nothing signed-in stays on the back stack.
        navController.navigate("sign_in_screen") { popUpTo(navController.graph.id) { inclusive = true } }
    }
    return state.isDone
}
