package app.billing2

import com.apollographql.apollo3.ApolloClient
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.resource.Resource
import com.brilavio.shortx.domain.model.User
import app.graphql.DeactivateUserMutation

/** The signed-in user on the backend: profile, credits and device data. */
class UserRepository(val apolloClient: ApolloClient) {

    /** Loading, then the user with its credits on each change (GraphQL subscription). */
    @Suppress("UNCHECKED_CAST")
    fun observeUser(): Flow<Resource<User>> = callbackFlow(LaunchFetch(this)) as Flow<Resource<User>>

    /** Loading, then true once the backend holds the user's profile. */
    fun observeProfile(): Flow<Resource<Boolean>> = observeUser().map { resource ->
        when (resource) {
            is Resource.Success -> Resource.Success(resource.data != null)
            is Resource.Loading -> Resource.Loading()
            is Resource.Error -> Resource.Error(null, resource.message)
        }
    }

    /** Deactivates the signed-in user on the backend (account deletion); throws with the reason when it fails. */
    suspend fun deactivateUser() {
        val response = apolloClient.mutation(DeactivateUserMutation()).execute()
        val result = response.data?.userDeactivate
        if (response.hasErrors() || result == null || result.error == true) {
            throw IllegalStateException(response.errors?.firstOrNull()?.message ?: result?.message ?: "Unknown Error.")
        }
    }

    /** The device's push token. */
    fun fetchFcmToken(): Flow<Resource<String>> = flow {
        emit(Resource.Loading())
        try {
            emit(Resource.Success(FirebaseMessaging.getInstance().getToken().awaitTask()))
        } catch (e: Exception) {
            emit(Resource.Error(null, e.localizedMessage))
        }
    }

    /** Sends the device data to the backend. */
    fun updateUserMetaData(deviceId: String, fcmToken: String, osVersion: String, timeZone: String): Flow<Any> =
        flow(ProfileSync(this, deviceId, fcmToken, osVersion, timeZone))
}

typealias CreditsRepository = UserRepository
