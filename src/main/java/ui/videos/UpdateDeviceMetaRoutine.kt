package ui.videos

import android.os.Build
import java.util.TimeZone
import app.analytics3.UpdateUserMetaDataUseCase

// Collects the flow the use case returns, so the device data is sent.
suspend fun updateDeviceMetaRoutine(
    updateUserMetaDataUseCase: UpdateUserMetaDataUseCase,
    fcmToken: String) {

    // Argument order is model, token, OS release, time zone id; the zone is read at each call.
    updateUserMetaDataUseCase(
        Build.MODEL,
        fcmToken,
        Build.VERSION.RELEASE,
        TimeZone.getDefault().id).collect {}
}
