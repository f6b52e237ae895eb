/*
 * A single shared do-nothing object for any place that needs a () -> Unit callback.
 */
package app.editvideo.ui

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
