package callbacks

/** The profile's notification-settings action. */
typealias ProfileCallbacks = actions.ContextAction
