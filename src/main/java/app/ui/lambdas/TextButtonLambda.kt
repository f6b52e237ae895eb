/*
 * Composable row content for a button that shows a looping animation while an export is in
 * progress and a labelled icon otherwise. The export state and the animation source are fixed when
 * the instance is built.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.compose.LottieAnimation
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.shared.components.ProfileIcon
import app.ui.theme.ButtonTextColor

/**
 * The branch reads only the stored exportState, so a different state needs a new instance.
 */
class TextButtonLambda(
    val exportState: ExportState,
    val composition: n4.r,
) {

    @Composable
    fun invoke(scope: androidx.compose.foundation.layout.RowScope) {
        // While the export runs, the progress animation replaces the label.
        if (exportState is ExportState.InProgress) {
            // The 24 dp size and vertical centring come from the RowScope receiver.
            var progressModifier = with(scope) { Modifier.size(24.dp).align(Alignment.CenterVertically) }
            // Int.MAX_VALUE iterations keep the animation repeating for as long as the in-progress
            // state lasts.
            LottieAnimation(composition.value, progressModifier, iterations = Int.MAX_VALUE)
        } else {
            var label = stringResource(2131951788)
            ProfileIcon(text = label, color = ButtonTextColor, iconRes = 2131230944)
        }
    }
}
