/*
 * Host key that wraps a hostname string and prints as that name.
 */
package app.network

internal data class HostnameKey(val name: String) : HostKey() {

    override fun toString(): String = name
}
