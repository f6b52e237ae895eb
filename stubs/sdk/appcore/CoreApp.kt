// Stand-in for FirebaseApp (not served): the default app, which hands out its components by class.
package appcore

import remoteconfig.RemoteConfigRegistry

class CoreApp private constructor() {
    private val components = mapOf<Class<*>, Any>(RemoteConfigRegistry::class.java to RemoteConfigRegistry())

    fun <T> get(type: Class<T>): T = type.cast(components[type])

    companion object {
        private val instance = CoreApp()

        @JvmStatic
        fun getInstance() = instance
    }
}
