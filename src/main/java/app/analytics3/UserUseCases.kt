package app.analytics3

import app.billing2.UserRepository

/** Whether the signed-in user's profile is loaded from the backend. */
class UserProfileUseCase(userRepository: UserRepository) {
    val repository = userRepository
}

/** The signed-in user and credits, live. */
class UserStateUseCase(userRepository: UserRepository) {
    val repository = userRepository
}

/** The device's push token. */
class FetchFcmTokenUseCase(private val userRepository: UserRepository) {
    operator fun invoke() = userRepository.fetchFcmToken()
}

/** Sends the device data (model, push token, OS version, time zone) to the backend. */
class UpdateUserMetaDataUseCase(private val userRepository: UserRepository) {
    operator fun invoke(deviceId: String, fcmToken: String, osVersion: String, timeZone: String) =
        userRepository.updateUserMetaData(deviceId, fcmToken, osVersion, timeZone)
}
