/*
 * A (String) -> Unit handler that discards its argument and does nothing.
 */
package app.generatevideo.ui

object IgnoreString : (String) -> Unit {
    override fun invoke(value: String) {}
}
