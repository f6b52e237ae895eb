/*
 * Composable row content for the generate button: while uiState.isLoading it shows a 24dp Lottie
 * animation centred vertically, and otherwise it shows ProfileIcon with the generate label and
 * icon.
 */
package app.generatevideo.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.shared.components.ProfileIcon
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.brilavio.shortx.R

class TextButtonLambda(
    val uiState: GenerateVideoState,
    val iconState: LottieCompositionResult,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        if (uiState.isLoading) {
            // With Int.MAX_VALUE iterations the animation keeps looping until isLoading turns
            // false and recomposition swaps in ProfileIcon.
            LottieAnimation(
                composition = iconState.value,
                modifier = with(scope) { Modifier.size(24.dp).align(Alignment.CenterVertically) },
                iterations = Int.MAX_VALUE,
            )
        } else {
            ProfileIcon(
                text = stringResource(R.string.label_generate),
                style = MaterialTheme.typography.labelMedium,
                iconRes = R.drawable.zap_ai,
            )
        }
    }
}
