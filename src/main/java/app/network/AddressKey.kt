/*
 * Host key that wraps a SquashedAddress and prints as that address.
 */
package app.network

internal data class AddressKey(val address: SquashedAddress) : HostKey() {

    override fun toString(): String = address.toString()
}
