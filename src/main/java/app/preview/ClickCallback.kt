package app.preview

/** A semantics click action: runs [action] and reports the click handled. */
class ClickCallback(@Suppress("UNUSED_PARAMETER") kind: Int, private val action: () -> Any?) : () -> Boolean {
    override fun invoke(): Boolean {
        action()
        return true
    }
}
