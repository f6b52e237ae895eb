// Stand-in for Customer.io's SDK builder (CustomerIO.Builder, io.customer.android, not served), under the
// names the app calls: collects the settings and modules, and build() makes the tracking instance
// (io.customer.sdk.CustomerIO, the tracking part's stand-in) and starts each module.
package messaging

import android.app.Application
import io.customer.sdk.CustomerIO
import region.Region

class MessagingBuilder(
    val siteId: String,
    val apiKey: String,
    val region: Region,
    val application: Application,
) {
    val modules = LinkedHashMap<String, MessagingModule>()
    var autoTrackScreenViews = true
    var autoTrackDeviceAttributes = true
    var requestTimeout = 6000L

    fun build(): CustomerIO {
        val instance = CustomerIO(siteId, apiKey)
        CustomerIO.instance = instance
        modules.values.forEach { it.initialize(instance) }
        return instance
    }
}

/** A module of the SDK, started by the builder. */
interface MessagingModule {
    fun initialize(instance: CustomerIO)
}
