package app.clock

import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.types.ClientOptions

/** The Ably realtime client the video editor holds open while it is shown. */
class TimeProvider {
    val client = AblyRealtime(ClientOptions().apply { autoConnect = false })

    fun close() = client.close()
}
