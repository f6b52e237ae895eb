// Stand-in for Customer.io's tracking SDK (io.customer.android:tracking, not served): keeps the
// identified profile and the tracked events in memory. The builder (app start) sets [instance].
package io.customer.sdk

import java.util.concurrent.CopyOnWriteArrayList

class CustomerIO(val siteId: String, val apiKey: String) {
    val events = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()

    @Volatile
    var identifier: String? = null
        private set

    @Volatile
    var attributes: Map<String, Any?> = emptyMap()
        private set

    fun identify(identifier: String, attributes: Map<String, Any?>) {
        this.identifier = identifier
        this.attributes = attributes
    }

    fun track(name: String, attributes: Map<String, Any?>) {
        events.add(name to attributes)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: CustomerIO? = null

        @JvmStatic
        fun instance(): CustomerIO =
            instance ?: throw IllegalStateException("CustomerIO.Builder::build() must be called before obtaining CustomerIO instance")
    }
}
