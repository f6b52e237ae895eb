package synonix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brilavio.shortx.R
import app.shared.components.ProfileIcon

/**
 * Content of the credits badge shown inside AnimatedVisibility.
 */
class CreditsBadgeContent(
    val state: ImageCostEstimationState,
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        val modifier = Modifier.padding(start = 8.dp)
        val estimation = state.imageCostEstimation
        // The text comes from toString on a nullable value, so it reads "null" when the estimation
        // or its estimatedCredits is absent.
        ProfileIcon(
            modifier,
            (estimation?.estimatedCredits).toString(),
            iconRes = R.drawable.credit_coin_icon,
        )
    }
}
