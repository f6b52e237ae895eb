package profile

/**
 * A profile request confirmed on its sheet (sign out, delete account): [isLoading] while it runs,
 * [isDone] once it went through, or its [error].
 */
data class ProfileUiFlags(val isLoading: Boolean = false, val isDone: Boolean = false, val error: String? = null)

/** The sign-out request's state; the same shape as the account deletion's. */
typealias ProfileDialogFlags = ProfileUiFlags

/** The "Delete media" row's action: it opens the feedback form. */
typealias DeleteMediaAction = FeedbackNavAction
