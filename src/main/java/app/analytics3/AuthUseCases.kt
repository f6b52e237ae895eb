package app.analytics3

import app.billing2.AuthRepository

/** Signs in with Google (the sign-in screen). */
class AuthStateUseCase(val authRepository: AuthRepository)

/** The account (signed-in) state the app starts from. */
class AuthUseCase(authRepository: AuthRepository) {
    val repository = authRepository
}
