/*
 * Wraps a no-argument action. Variant 20 returns the action's result as a list and turns an
 * SSLPeerUnverifiedException into an empty list; every other variant runs the action and returns
 * Unit.
 */
package app.ui.screens

import javax.net.ssl.SSLPeerUnverifiedException

internal class DelegatingAction(private val variant: Int, private val action: () -> Any?) :
    () -> Any? {
    override fun invoke(): Any? = when (variant) {
        20 -> try {
            // Only the SSL exception is caught; a result that is not a list still fails the cast
            // and propagates.
            action() as List<*>
        } catch (e: SSLPeerUnverifiedException) {
            emptyList<Any?>()
        }
        else -> {
            action()
            Unit
        }
    }
}
