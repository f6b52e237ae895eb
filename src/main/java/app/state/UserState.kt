package app.state

/** The signed-in user from the backend; the screens read the same state as their credits state. */
typealias UserState = app.credits.CreditsUiState
