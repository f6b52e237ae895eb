/*
 * A composable invoker that draws nothing, whatever its variant.
 */
package app.ui.screens

import androidx.compose.runtime.Composable

private class PurchaseCreditsLambdas(private val variant: Int) {
    @Composable
    operator fun invoke() = Unit
}
