/*
 * Routes startup flow emissions into AppNavState by mode. Mode 0 maps account resources to
 * accountState and launches profile collection on Success. Mode 1 sets
 * remoteConfigState.isUpdated. Mode 2 maps profile resources to profileState and clears
 * sessionState.isPending on Success. Any other mode identifies a user. Identification waits for a
 * Success carrying a non-null User and sends that user's attributes to the analytics SDK. It
 * records a one-time install event through both analytics and the tracker, gated by a
 * SharedPreferences flag, then sets the tracker's user id and only after that publishes UserState.
 */
package app.startup

import androidx.lifecycle.viewModelScope
import app.resource.Failure
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import app.state.AccountState
import app.state.ProfileState
import app.state.UserState
import com.brilavio.shortx.domain.model.User
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Collects the startup flows of [AppNavState]; [mode] selects which state is updated
 * from the emitted values.
 */
class UserIdentifier(private val owner: AppNavState, private val mode: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Each mode casts the value to the type its flow emits, so a value of another type
                // throws ClassCastException.
                val result = value as Resource<*>
                val state = when (result) {
                    is Loading -> AccountState(isLoading = true)
                    is Success -> {
                        // Each account Success launches another profile collector on Dispatchers.IO, and
                        // nothing here cancels collectors started earlier.
                        owner.viewModelScope.launch(Dispatchers.IO) { CollectProfileFlowJob(owner)() }
                        AccountState(data = result.data as Boolean?)
                    }
                    is Failure -> AccountState(error = result.message)
                }
                owner.accountState.value = state
            }

            1 -> {
                val updated = value as Boolean
                owner.remoteConfigState.update { it.copy(isUpdated = updated) }
            }

            2 -> {
                val result = value as Resource<*>
                val state = when (result) {
                    is Loading -> ProfileState(isLoading = true)
                    is Success -> {
                        // A loaded profile ends the pending session before profileState is
                        // replaced.
                        owner.sessionState.update { it.copy(isPending = false) }
                        ProfileState(data = result.data as Boolean?)
                    }
                    is Failure -> ProfileState(error = result.message)
                }
                owner.profileState.value = state
            }

            else -> identifyUser(value as Resource<*>)
        }
    }

    suspend fun identifyUser(value: Resource<*>) {
        val state = owner.userState
        // Loading and Failure publish their state and return early, and a Success with null data
        // returns without touching userState.
        val user = when (value) {
            is Loading -> {
                state.value = UserState(isLoading = true)
                return
            }

            is Success -> value.data as User? ?: return

            is Failure -> {
                state.value = UserState(error = value.message)
                return
            }
        }
        val sdkRepository = owner.identifyUseCase.repository
        val identifier = user.uuid.toString()

        val createdAt = user.createdAt

        // The pattern needs exactly six fractional digits and no zone. withZone(UTC) supplies the
        // zone that Instant.from requires, and any mismatch yields null.
        val instant = try {
            val format = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS"
            Instant.from(
                DateTimeFormatter.ofPattern(format)
                    .withZone(ZoneId.of("UTC"))
                    .parse(createdAt)
            )
        } catch (ex: Exception) {
            null
        }
        // An unparseable or wrongly formatted createdAt is sent as epoch 0.
        val epoch = instant?.epochSecond ?: 0L

        val attributes = mapOf(
            "first_name" to user.firstName,
            "last_name" to user.lastName,
            "email" to user.email,
            "created_at" to epoch,
            "platform" to "android",
            "tenant_id" to 1,
            "timezone" to TimeZone.getDefault().id,
            "language" to Locale.getDefault().language,
            "region" to Locale.getDefault().country,
            "android_app_version" to "1.8",
            "android_app_build" to "52",
        )

        // identify user to customer.io
        val customerIO = sdkRepository.analytics
        customerIO.identify(identifier, attributes)

        // Mode 0 is MODE_PRIVATE. FIRST_INSTALL defaults to true, so the install event fires on
        // the first identification only, after which the flag is stored as false.
        val prefs = sdkRepository.context.getSharedPreferences("SETTINGS", 0)
        val isFirstTimeInstall = prefs.getBoolean("FIRST_INSTALL", true)
        val tracker = sdkRepository.tracker
        if (isFirstTimeInstall) {
            val properties = mapOf("timestamp" to Instant.now().epochSecond)
            customerIO.track("application_installed_android", properties)
            tracker.track("application_installed_android", mapOf("timestamp" to Instant.now().epochSecond))
            prefs.edit().putBoolean("FIRST_INSTALL", false).apply()
        }

        val userId = user.uuid.toString()
        tracker.setUserId(userId)

        // UserState is set last, so observers see the user only after the identify and tracking
        // calls have returned.
        state.value = UserState(user = user)
    }

}
