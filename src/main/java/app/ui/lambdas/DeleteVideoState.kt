/*
 * Immutable snapshot of a delete request: loading flag, success flag and optional error text.
 */
package app.ui.lambdas

data class DeleteVideoState(
    val isLoading: Boolean = false,
    val success: Boolean = false,
    val error: String? = null
)
