package app.startup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.AuthUseCase
import app.analytics3.EventTrackingUseCase
import app.analytics3.RemoteConfigFlagUseCase
import app.analytics3.RemoteConfigUseCase
import app.analytics3.ReviewUseCase
import app.analytics3.UserProfileUseCase
import app.analytics3.UserStateUseCase
import app.cache.ThumbnailCache
import app.state.AccountState
import app.state.MaintenanceState
import app.state.ProfileState
import app.state.RemoteConfigState
import app.state.SessionState
import app.state.UserState
import com.amplifyframework.auth.AuthCategory
import com.apollographql.apollo3.network.ws.closeConnection
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.review.ReviewInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import profile.ProfileDialogFlags
import profile.ProfileUiFlags

/**
 * The app's root view model (ProviderFactory index 2). It launches the start-up jobs and holds what
 * they collect: the account (session), profile, user (credits) and remote-config state, the review
 * and the in-app update info.
 */
class AppNavState(
    val authCategory: AuthCategory,
    val accountUseCase: AuthUseCase,
    val profileUseCase: UserProfileUseCase,
    val remoteConfigUseCase: RemoteConfigUseCase,
    val fetchRemoteConfigUseCase: RemoteConfigFlagUseCase,
    val reviewUseCase: ReviewUseCase,
    val thumbnailCache: ThumbnailCache,
    val userUseCase: UserStateUseCase,
    val identifyUseCase: EventTrackingUseCase,
) : ViewModel() {

    val accountState = MutableStateFlow(AccountState(isLoading = true))
    val profileState = MutableStateFlow(ProfileState())
    val userState = MutableStateFlow(UserState())
    val sessionState = MutableStateFlow(SessionState())
    val remoteConfigState = MutableStateFlow(RemoteConfigState())
    val reviewInfo = MutableStateFlow<ReviewInfo?>(null)
    var updateInfo: AppUpdateInfo? = null
    val updateAvailable = MutableStateFlow(false)
    private var userJob: Job? = null
    private var signedOut = false

    /** The profile's sign-out and account-deletion requests. */
    val signOutState = MutableStateFlow(ProfileDialogFlags())
    val deleteAccountState = MutableStateFlow(ProfileUiFlags())

    /** The remote-config flag is the maintenance switch. */
    val maintenanceState: StateFlow<MaintenanceState> = remoteConfigState
        .map { MaintenanceState(it.isUpdated == true) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, MaintenanceState())

    /** The user's credits, as the screens read them. */
    val credits: StateFlow<UserState> get() = userState
    val creditsUiStateFlow: StateFlow<UserState> get() = userState

    /** Signs out of the session; the profile then returns to sign-in. */
    suspend fun signOut() {
        signOutState.value = ProfileDialogFlags(isLoading = true)
        accountUseCase.repository.signOut()
        sessionState.update { it.copy(isSignedIn = false) }
        signOutState.value = ProfileDialogFlags(isDone = true)
    }

    /** Deactivates the user on the backend, then signs out; a failure keeps the session and shows why. */
    suspend fun deleteAccount() {
        deleteAccountState.value = ProfileUiFlags(isLoading = true)
        val failure = runCatching { userUseCase.repository.deactivateUser() }.exceptionOrNull()
        if (failure != null) {
            deleteAccountState.value = ProfileUiFlags(error = failure.localizedMessage ?: "Unknown Error.")
            return
        }
        accountUseCase.repository.signOut()
        sessionState.update { it.copy(isSignedIn = false) }
        deleteAccountState.value = ProfileUiFlags(isDone = true)
    }

    init {
        viewModelScope.launch { CollectRemoteConfigJob(this@AppNavState)() }
        viewModelScope.launch { FetchRemoteConfigJob(this@AppNavState)() }
        viewModelScope.launch { ListenRemoteConfigUpdatesJob(this@AppNavState)() }
        // The session follows the account: known once it is no longer loading, signed in on true.
        // Signed in, the user is collected and identified (CollectFlowSettingsJob); signed out, no longer.
        viewModelScope.launch {
            accountState.collect { account ->
                sessionState.update { it.copy(isLoading = account.isLoading, isSignedIn = account.data == true) }
                if (account.data == true && userJob == null) {
                    // The subscriptions' socket keeps the token of its handshake: a sign-in after a signed-out
                    // state closes it, and the transport's reopen policy reopens it with this session's token.
                    if (signedOut) userUseCase.repository.apolloClient.subscriptionNetworkTransport.closeConnection(Exception("Signed in"))
                    userJob = viewModelScope.launch { CollectFlowSettingsJob(this@AppNavState)() }
                } else if (account.data == false) {
                    signedOut = true
                    userJob?.cancel()
                    userJob = null
                }
            }
        }
    }
}
