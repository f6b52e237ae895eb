package app.auth

/** The session as the sign-in click reads it: signed in or not (the start's session state). */
typealias AuthState = app.state.SessionState
