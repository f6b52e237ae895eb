/*
 * Pairs a hostname with one SquashedAddress that it resolves to.
 */
package app.network

internal data class HostAddress(
    val hostname: String,
    val address: SquashedAddress
)
