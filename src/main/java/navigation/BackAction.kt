package navigation

/** What a screen's back or close control does. */
fun interface BackAction {
    fun navigateBack()
}
