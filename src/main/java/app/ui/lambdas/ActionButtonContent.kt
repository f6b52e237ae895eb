/*
 * Fills a button row: while the export state is InProgress it shows a 24dp animation from the
 * given composition, otherwise a labelled icon.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.shared.components.ProfileIcon
import app.ui.theme.AppColors
import com.airbnb.lottie.compose.LottieCompositionResult as CompositionState
import com.airbnb.lottie.compose.LottieAnimation as IconButtonContent

@Composable
fun RowScope.ActionButtonContent(
    loadState: ExportState,
    iconState: CompositionState
) {
    if (loadState is ExportState.InProgress) {

        // The align modifier is only reachable because this function extends RowScope; it centres
        // the animation in the row's height.
        val modifier = Modifier
            .size(24.dp)
            .align(Alignment.CenterVertically)

        IconButtonContent(
            composition = iconState.value,
            modifier = modifier
        )
    } else {

        val text = stringResource(2131951724)
        // Text and icon tint use the same color so the label and icon match.
        val textColor = AppColors.buttonText

        ProfileIcon(
            text = text,
            color = textColor,
            iconRes = 2131230816,
            tint = textColor
        )
    }
}
