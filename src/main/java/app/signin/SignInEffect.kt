/*
 * Runs sign-in on the given activity and copies each emitted result into the view model state,
 * clearing the loading flag.
 */
package app.signin

import android.app.Activity
import com.brilavio.shortx.MainActivity

suspend fun SignInEffect(viewModel: SignInViewModel, activity: Activity) {
    // The activity must be a MainActivity, or this cast throws.
    viewModel.signInWithGoogleUseCase.authRepository.signIn(activity as MainActivity).collect { signInResult ->
        viewModel.mutableState.value = viewModel.mutableState.value.copy(
            isLoading = false,
            isAuthenticated = signInResult
        )
    }
}
