/*
 * Holds the sign-in screen state; a null isAuthenticated means no sign-in result has arrived yet.
 */
package app.signin

data class SignInState(
    val isLoading: Boolean = false,
    val isAuthenticated: Boolean? = null,
    val error: String? = null
)
