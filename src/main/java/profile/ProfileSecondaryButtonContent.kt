/*
 * Draws the inner content of a profile dialog button from ProfileDialogFlags. While isLoading is
 * true it shows a looping 24dp Lottie animation. Otherwise it shows the negative-button label with
 * an exit icon.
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

class ProfileSecondaryButtonContent(
    private val flags: ProfileDialogFlags,
    private val icon: r,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (flags.isLoading) {
            // Int.MAX_VALUE iterations keep the animation repeating while this branch is shown,
            // and align is only reachable through the rowScope receiver.
            LottieAnimation(
                icon.value,
                with(rowScope) { Modifier.size(24.dp).align(Alignment.CenterVertically) },
                iterations = Int.MAX_VALUE,
            )
        } else {
            val label: String = stringResource(R.string.negative_button)
            ProfileIcon.LabelWithIcon(
                contentDescription = label,
                style = MaterialTheme.typography.labelMedium,
                icon = R.drawable.exit_to_app,
            )
        }
    }
}
