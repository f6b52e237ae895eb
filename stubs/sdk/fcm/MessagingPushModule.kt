// Stand-in for Customer.io's FCM push module (messaging-push-fcm, not served): on start it asks Firebase
// Messaging (its stand-in) for the device's push token and keeps it, as the module registers it.
package fcm

import android.app.Application
import com.google.firebase.messaging.FirebaseMessaging
import io.customer.sdk.CustomerIO
import messaging.MessagingModule
import push.PushClickBehavior

class MessagingPushConfig(
    val application: Application,
    val autoTrackPushEvents: Boolean,
    val pushClickBehavior: PushClickBehavior,
)

class MessagingPushModule(val moduleConfig: MessagingPushConfig) : MessagingModule {
    var deviceToken: String? = null
        private set

    override fun initialize(instance: CustomerIO) {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener { deviceToken = it }
    }
}
