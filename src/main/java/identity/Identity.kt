/*
 * Immutable holder of optional user and device IDs plus string properties.
 */
package identity

data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, String> = emptyMap()
)
