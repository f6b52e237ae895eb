/*
 * Draws the inner content of the profile sheet's second button from ProfileUiFlags. While loading
 * it shows a looping 24dp Lottie animation. Otherwise it shows the negative-button label with an
 * exit icon.
 */
package profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.shared.components.ProfileIcon
import com.brilavio.shortx.R
import com.airbnb.lottie.compose.LottieAnimation
import n4.r

class ProfileSheetButtonContent(
    private val flags: ProfileUiFlags,
    private val icon: r,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // While loading, the label is replaced by the animation
        if (flags.isLoading) {
            // align is only available in RowScope, so the caller's receiver is entered with
            // with(rowScope) to centre the animation vertically.
            LottieAnimation(
                icon.value,
                with(rowScope) { Modifier.size(24.dp).align(Alignment.CenterVertically) },
                iterations = Int.MAX_VALUE,
            )
        } else {
            // The localized label string is passed to LabelWithIcon as its contentDescription.
            val label: String = stringResource(R.string.negative_button)
            ProfileIcon.LabelWithIcon(
                contentDescription = label,
                style = MaterialTheme.typography.labelMedium,
                icon = R.drawable.exit_to_app,
            )
        }
    }
}
