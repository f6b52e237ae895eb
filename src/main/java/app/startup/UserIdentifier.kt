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
import io.customer.sdk.queue.taskdata.DeletePushNotificationQueueTaskData
import io.customer.sdk.queue.taskdata.IdentifyProfileQueueTaskData
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import va.L_2

/**
 * Collects the startup flows of [AppNavState]; [mode] selects which state is updated
 * from the emitted values.
 */
class UserIdentifier(private val owner: AppNavState, private val mode: Int) : FlowCollector<Any?> {

    /**
     * Mode 0 handles account values, 1 the remote config flag, and 2 profile values; any other
     * mode handles user values. A value of another type throws ClassCastException at the cast.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val result = value as Resource<*>
                val state = when (result) {
                    is Loading -> AccountState(isLoading = true)
                    is Success -> {
                        // Each account Success launches another profile collector on L_2.c, and
                        // nothing here cancels collectors started earlier.
                        owner.viewModelScope.launch(L_2.c) { CollectProfileFlowJob(owner)() }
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
                        // A profile Success clears sessionState.isPending before profileState is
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

    /**
     * Loading and Failure set userState and return. A Success with null data returns without
     * touching userState, so the previous state stays.
     */
    suspend fun identifyUser(value: Resource<*>) {
        val state = owner.userState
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

        // createdAt is read as UTC, with exactly six fractional digits and no offset. Any other
        // shape fails to parse, and created_at is then sent as 0.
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
        val customerIO = sdkRepository.customerIO
        val diGraph = customerIO.a
        // Reuses the instance stored under the class simple name in diGraph.b. Otherwise it builds
        // a new one, which is not stored back here.
        val profileRepository = (diGraph.b as LinkedHashMap<*, *>)[T9.c_2::class.java.simpleName] as? T9.c_2
            ?: T9.c_2(diGraph.p(), diGraph.g.value as U9.c_2, diGraph.u(), diGraph.t(), diGraph.r())
        val logger = profileRepository.d as W9.j_2
        logger.c("identify profile $identifier")
        logger.a("identify profile $identifier, $attributes")
        // A blank identifier is only logged. The install event, the tracker call and the userState
        // update below still run.
        if (identifier.isBlank()) {
            logger.a("Profile cannot be identified: Identifier is blank. Please retry with a valid, non-empty identifier.")
        } else {
            val preferences = profileRepository.b
            val currentIdentifier = preferences.N()
            // Both flags are false when the stored id equals the new one, so re-identifying the
            // same user opens no group and re-registers no token.
            val isChangingProfile = currentIdentifier != null && currentIdentifier != identifier
            val isFirstIdentify = currentIdentifier == null
            val pushRepository = profileRepository.a
            // On a profile switch the token is removed from the old profile before the new
            // identify is queued. Removal needs both a stored token and a stored profile
            // identifier.
            if (currentIdentifier != null && isChangingProfile) {
                logger.c("changing profile from id $currentIdentifier to $identifier")
                logger.a("deleting device token before identifying new profile")
                val pushLogger = pushRepository.f as W9.j_2
                pushLogger.c("deleting device token request made")
                val pushPreferences = pushRepository.c
                val deviceToken = try {
                    pushPreferences.s().getString("device_token", null)
                } catch (ex: Exception) {
                    null
                }
                if (deviceToken == null) {
                    pushLogger.c("no device token exists so ignoring request to delete")
                } else {
                    val profileIdentifier = pushPreferences.N()
                    if (profileIdentifier == null) {
                        pushLogger.c("no profile identified so not removing device token from profile")
                    } else {
                        pushRepository.d.a(
                            S9.f_2.DeletePushToken,
                            DeletePushNotificationQueueTaskData(profileIdentifier, deviceToken),
                            null,
                            listOf(S9.d_2(deviceToken))
                        )
                    }
                }
            }
            val queue = profileRepository.c
            // The identify task opens a group for the new id only on first or changed identify. It
            // waits on the group of whichever id is currently stored.
            val groupStart = if (isFirstIdentify || isChangingProfile) S9.c_2(identifier) else null
            val blockingGroups = if (currentIdentifier != null) listOf(S9.c_2(currentIdentifier)) else null
            // The identifier is stored only if the queue accepts the task; on rejection the old
            // stored id remains.
            if (!queue.a(
                    S9.f_2.IdentifyProfile,
                    IdentifyProfileQueueTaskData(identifier, attributes),
                    groupStart,
                    blockingGroups
                ).a
            ) {
                logger.a("failed to add identify task to queue")
            } else {
                logger.a("storing identifier on device storage $identifier")
                preferences.s().edit().putString("identifier", identifier).apply()
                (profileRepository.e as P9.a_2).a(P9.e_2(identifier))
                // The stored device token is re-registered only when the identified profile is new
                // or changed.
                if (isFirstIdentify || isChangingProfile) {
                    logger.a("first time identified or changing identified profile")
                    val deviceToken = try {
                        preferences.s().getString("device_token", null)
                    } catch (ex: Exception) {
                        null
                    }
                    if (deviceToken != null) {
                        logger.a("automatically registering device token to newly identified profile")
                        pushRepository.a(deviceToken)
                    }
                }
            }
        }

        val prefs = sdkRepository.context.getSharedPreferences("SETTINGS", 0)
        // FIRST_INSTALL defaults to true, so the install event goes out once per app data. The
        // flag is cleared only after both trackers have been given the event.
        val isFirstTimeInstall = prefs.getBoolean("FIRST_INSTALL", true)
        val tracker = sdkRepository.tracker
        if (isFirstTimeInstall) {
            // Each call reads the clock on its own, so the two timestamps can differ by a second.
            val properties = mapOf("timestamp" to Instant.now().epochSecond)
            customerIO.b("application_installed_android", properties)
            A4.e_2.f(tracker, "application_installed_android", mapOf("timestamp" to Instant.now().epochSecond), 4)
            prefs.edit().putBoolean("FIRST_INSTALL", false).apply()
        }

        val userId = user.uuid.toString()
        @Suppress("UNCHECKED_CAST")
        tracker.c.launch(tracker.d, block = H4.b_2(tracker, userId, null) as suspend CoroutineScope.() -> Unit)

        // userState is set last, after the identify task and tracker call have been started.
        state.value = UserState(user = user)
    }

}
