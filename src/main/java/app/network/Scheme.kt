package app.network

/**
 * [Scheme] is a URL scheme such as http, https or ws, defining the [protocolName] and its [defaultPort].
 */
data class Scheme(

    /**
     * Protocol name.
     */
    val protocolName: String,

    /**
     * Default protocol port.
     */
    val defaultPort: Int

) {
    /**
     * The lookup key is the exact protocol name. ws and wss share ports with http and https, and
     * an unknown name maps to null.
     */
    companion object {

        /**
         * [Scheme] for HTTP and port 80
         */
        val HTTP = Scheme("http", 80)

        /**
         * [Scheme] for HTTPS and port 443
         */
        val HTTPS = Scheme("https", 443)

        /**
         * The known [Scheme]s by protocol name.
         */
        val schemesByName: Map<String, Scheme> = listOf(
            HTTP,
            HTTPS,
            Scheme("ws", 80),
            Scheme("wss", 443),
        ).associateBy(Scheme::protocolName)
    }
}
