/*
 * Resolves a hostname through the blocking InetAddress.getAllByName into HostAddress values. An
 * unknown name throws UnknownHostException.
 */
package app.network

import java.net.InetAddress
import java.net.UnknownHostException

@Throws(UnknownHostException::class)
internal suspend fun resolveHostAddresses(hostname: String): Collection<HostAddress> {
    return InetAddress.getAllByName(hostname).map { address ->
        address.toHostAddress()
    }
}
