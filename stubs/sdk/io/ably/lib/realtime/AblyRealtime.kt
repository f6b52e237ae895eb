// Stand-in for Ably's realtime client (io.ably:ably-android, not served): only the connection the
// app opens and closes; it keeps the connection's state and talks to no server.
package io.ably.lib.realtime

import io.ably.lib.types.ClientOptions

class AblyRealtime(val options: ClientOptions) {
    val connection = Connection()

    init {
        if (options.autoConnect) connection.connect()
    }

    fun close() = connection.close()
}

class Connection {
    @Volatile
    var state = ConnectionState.initialized
        private set

    fun connect() {
        state = ConnectionState.connected
    }

    fun close() {
        state = ConnectionState.closed
    }
}

enum class ConnectionState { initialized, connected, closed }
