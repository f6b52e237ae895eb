/*
 * Builds top-bar content from a CostEstimationState that is captured when this function is called.
 * A row shows the estimated seconds and then the estimated credits, each as an icon with a label,
 * separated by HorizontalSpacer(5). Newer state needs a new call.
 */
package app.generatevideo.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.shared.components.ProfileIcon
import feedback.ModifierHelpers
import com.brilavio.shortx.domain.model.CostEstimation

// Top bar content: estimated duration followed by the estimated credit cost.
fun GenerateTopBarLambda(
    state: CostEstimationState,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        val st: CostEstimation? = state.costEstimation
        // While costEstimation is null the label reads "0s"; an estimate of 12 reads "12s".
        ProfileIcon.IconText(label = (st?.estimatedSeconds ?: 0).toString() + "s", iconResId = 2131231003)
        ModifierHelpers.HorizontalSpacer(5, Modifier)
        val st1: CostEstimation? = state.costEstimation
        // Credits have no unit suffix, fall back to 0, and get a yellow icon tint.
        ProfileIcon.IconText(label = (st1?.estimatedCredits ?: 0).toString(), iconResId = 2131230856, iconTint = Color.Yellow)
    }
}
