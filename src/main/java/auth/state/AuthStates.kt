package auth.state

/** The profile's sign-out state. */
typealias AuthState = profile.ProfileDialogFlags

/** The profile's account-deletion state. */
typealias SignInState = profile.ProfileUiFlags
