package app.billing2

import com.amplifyframework.auth.AuthCategory
import com.amplifyframework.auth.AuthProvider
import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import state.ErrorState
import state.SuccessState
import timber.log.Timber
import kotlin.coroutines.resume

/**
 * The Cognito account through Amplify Auth: the signed-in state, Google sign-in and the id token
 * the GraphQL requests carry.
 */
class AuthRepository(val authCategory: AuthCategory) {

    /** Counts the sign-ins and sign-outs, after each of which the account is looked at again. */
    private val sessionChanges = MutableStateFlow(0)

    /** Loading, then whether a user is signed in; again after each sign-in and sign-out. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    fun observeAccount(): Flow<app.resource.Resource<Boolean>> = sessionChanges.flatMapLatest {
        callbackFlow<Any?> { launchHandler(this@AuthRepository) }
    } as Flow<app.resource.Resource<Boolean>>

    /** Runs the Google sign-in on [activity]; emits whether it signed in. */
    @Suppress("UNCHECKED_CAST")
    fun signIn(activity: Activity): Flow<Boolean> =
        (callbackFlow<Any?> { launchActivity(this@AuthRepository, activity) } as Flow<Boolean>)
            .onEach { signedIn -> if (signedIn) sessionChanges.update { it + 1 } }

    /** Signs out of Cognito. */
    suspend fun signOut() {
        suspendCancellableCoroutine { continuation -> authCategory.signOut { continuation.resume(Unit) } }
        sessionChanges.update { it + 1 }
    }

    /** The Cognito id token of the current session, or null when signed out. */
    suspend fun getIdToken(): String? = suspendCancellableCoroutine { continuation ->
        authCategory.fetchAuthSession(AuthSessionConsumer(continuation, 0), AuthSessionConsumer(continuation, 1))
    }
}

/** Sends whether the current session is signed in. */
internal fun CoroutineScope.observeHandler(repository: AuthRepository, flow: ProducerScope<Any?>) {
    repository.authCategory.fetchAuthSession(
        { session -> flow.trySend(SuccessState(session.isSignedIn, null)) },
        { error -> Timber.e(error); flow.trySend(ErrorState(null, error.localizedMessage)) },
    )
}

/** Runs the Google web sign-in and sends its outcome. */
internal fun CoroutineScope.launchHandler(repository: AuthRepository, activity: Activity, flow: ProducerScope<Any?>) {
    repository.authCategory.signInWithSocialWebUI(
        AuthProvider.google(),
        activity,
        { result -> flow.trySend(result.isSignedIn) },
        { error -> Timber.e(error); flow.trySend(false) },
    )
}
