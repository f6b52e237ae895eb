/*
 * Recomputes whether the device is offline and writes the result into the connection state taken
 * from stateHolder. When the checker is enabled, it asks the system connectivity service for the
 * active network and counts only Wi-Fi or cellular transport as online. A disabled checker, or a
 * service that is not a ConnectivityManager, is treated as online.
 */
package app.network.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.state.ConnectionState
import app.network.state.ConnectivityStateHolder

class ConnectivityStateUpdate(
    private val stateHolder: ConnectivityStateHolder,
    private val checkerHolder: ConnectivityCheckerHolder
) {
    operator fun invoke() {
        val state = stateHolder.connectionState
        val checker = checkerHolder.networkConnectivityChecker

        val connectionAvailable = if (checker.enabled) {
            val connectivityManager = checker.context.getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connectivityManager is ConnectivityManager) {
                isOnline(connectivityManager)
            } else {
                checker.logger.debug("Service is not an instance of ConnectivityManager. Offline mode is not supported")
                // Treating the device as connected here means isOffline ends up false whenever the
                // service cannot be queried.
                true
            }
        } else true

        (state as ConnectionState).isOffline = !connectionAvailable
    }

    private fun isOnline(connectivityManager: ConnectivityManager): Boolean {
        // No active network or no capabilities both mean offline. Networks with only other
        // transports, such as Ethernet, also return false.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }
}
