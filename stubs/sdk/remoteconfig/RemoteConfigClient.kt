// Stand-in for Firebase Remote Config (not served), under the names the app calls it by. The one
// flag the app reads, maintenance mode, is the setting `shortx.maintenance` (default false); a fetch
// reads the setting again and tells the registered listeners when the value changed.
package remoteconfig

class RemoteConfigClient {
    private var maintenance = readSetting()
    val registry = Registry()

    /** The maintenance-mode flag as last fetched. */
    fun isEnabled(): Boolean = maintenance

    /** Fetches and activates: true when the value changed. */
    fun fetchAndActivate(): Boolean {
        val fetched = readSetting()
        val changed = fetched != maintenance
        maintenance = fetched
        if (changed) registry.notifyChanged()
        return changed
    }

    /** The listeners for config updates. */
    class Registry {
        val listeners = LinkedHashSet<ConfigUpdateListener>()

        fun notifyChanged() {
            listeners.toList().forEach { it.onUpdate(setOf(MAINTENANCE_KEY)) }
        }
    }

    companion object {
        const val MAINTENANCE_KEY = "maintenance_mode"

        private fun readSetting() = System.getProperty("shortx.maintenance").toBoolean()
    }
}

/** Told of updated keys, or of an error while listening. */
interface ConfigUpdateListener {
    fun onUpdate(updatedKeys: Set<String>)

    fun onError(error: Exception) {}
}

/** The Remote Config component of the app: hands out the default instance. */
class RemoteConfigRegistry {
    private val defaultInstance by lazy { RemoteConfigClient() }

    fun getDefault() = defaultInstance
}
