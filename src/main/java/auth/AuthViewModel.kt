package auth

/** The view model behind the profile's account actions: the app's root state, which holds the session. */
typealias AuthViewModel = app.startup.AppNavState
