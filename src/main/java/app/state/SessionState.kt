package app.state

/** The signed-in session as the start sees it: [isLoading] until the account is known. */
data class SessionState(
    val isPending: Boolean = true,
    val isLoading: Boolean = true,
    val isSignedIn: Boolean = false,
)

/** The remote-config maintenance flag, as the splash reads it. */
data class MaintenanceState(val isMaintenanceMode: Boolean = false)

/** The remote-config flag as last received ([isUpdated]; null until the first value) or its error. */
data class RemoteConfigState(val isUpdated: Boolean? = null, val error: String? = null)

data class AccountState(val isLoading: Boolean = false, val data: Boolean? = null, val error: String? = null)

data class ProfileState(val isLoading: Boolean = false, val data: Boolean? = null, val error: String? = null)
