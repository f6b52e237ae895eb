/*
 * Renders a credit badge: a profile icon padded 8 dp from the start, labelled with the estimated
 * credit count from the shared cost estimation state. Composition trace markers surround it and
 * fire only while a trace is being recorded.
 */
package synonix

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brilavio.shortx.R
import app.shared.components.ProfileIcon
import kotlin.jvm.internal.Lambda

class CreditsBadgeContent(
    val state: ImageCostEstimationState,
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: v.I_2,
    ) {
        // The start marker and the end marker sit under the same check, so no trace section opens
        // unless a trace is running.
        if (isTraceInProgress()) {
            traceEventStart(
                -11111714,
                0,
                -1,
                "com.brilavio.shortx.presentation.video.regenerate_image.RegenerateImageScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RegenerateImageScreen.kt:346)",
            )
        }
        val modifier = Modifier.padding(start = 8.dp)
        // The estimate is read from state each time this runs, so the label shows the value held
        // at that moment.
        val estimation = state.imageCostEstimation
        ProfileIcon(
            modifier,
            (estimation?.estimatedCredits).toString(),
            iconRes = R.drawable.credit_coin_icon,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
