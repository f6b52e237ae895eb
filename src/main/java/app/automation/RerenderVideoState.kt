/*
 * Rerender status: loading, the returned video UUID, or an error.
 */
package app.automation

data class RerenderVideoState(
    val isLoading: Boolean = false,
    val videoUuid: String? = null,
    val error: String? = null
)
