/*
 * Holds the auth use case and the sign-in state; SignInEffect writes to mutableState, while the
 * screen reads the read-only state view.
 */
package app.signin

import androidx.lifecycle.ViewModel
import app.analytics3.AuthStateUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SignInViewModel(
    val signInWithGoogleUseCase: AuthStateUseCase
) : ViewModel() {
    val mutableState = MutableStateFlow(SignInState())
    val state = mutableState.asStateFlow()
}
