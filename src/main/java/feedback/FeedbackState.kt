/*
 * Immutable snapshot of a feedback request: loading flag, optional outcome and optional error
 * text.
 */
package feedback

data class FeedbackState(val isLoading: Boolean = false, val success: Boolean? = null, val error: String? = null)
