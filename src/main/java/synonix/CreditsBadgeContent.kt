package synonix

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brilavio.shortx.R
import app.shared.components.ProfileIcon
import kotlin.jvm.internal.Lambda

/**
 * Content of the credits badge shown inside AnimatedVisibility.
 */
class CreditsBadgeContent(
    val state: ImageCostEstimationState,
) : Lambda<Unit>(3), (v.I_2, Composer, Int) -> Unit {

    override fun invoke(
        animatedVisibilityScope: v.I_2,
        composer: Composer,
        changed: Int,
    ) {
        // Trace start and end are paired, and both run only while a trace is being recorded.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -11111714,
                changed,
                -1,
                "com.brilavio.shortx.presentation.video.regenerate_image.SynoNixScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SynoNixScreen.kt:346)",
            )
        }
        val modifier = Modifier.padding(start = 8.dp)
        val estimation = state.imageCostEstimation
        // The text comes from toString on a nullable value, so it reads "null" when the estimation
        // or its estimatedCredits is absent.
        ProfileIcon(
            modifier,
            (estimation?.estimatedCredits).toString(),
            0L,
            null,
            R.drawable.credit_coin_icon,
            0L,
            null,
            0,
            composer,
            6,
            236,
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
