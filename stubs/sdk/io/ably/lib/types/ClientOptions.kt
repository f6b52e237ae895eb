// Stand-in for Ably's client options (not served): see io/ably/lib/realtime/AblyRealtime.kt.
package io.ably.lib.types

class ClientOptions {
    var autoConnect = true
}
