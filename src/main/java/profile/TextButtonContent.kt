/*
 * Holds two composable lambdas with a RowScope receiver, matching the content slot of Material 3
 * buttons. Each draws a ProfileIcon with the exit-to-profile text in labelMedium style and the
 * dismiss icon.
 */
package profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.shared.components.ProfileIcon
import com.brilavio.shortx.R

object TextButtonContent {
    /**
     * Kept as a value on the object, so every caller gets the same lambda instance rather than a
     * new one per recomposition.
     */
    val Content: @Composable RowScope.() -> Unit = {
        ProfileIcon.ProfileIconWithText(
            text = stringResource(R.string.exit_to_profile),
            typography = MaterialTheme.typography.labelMedium,
            image = R.drawable.dismiss_ic,
        )
    }

    /**
     * Draws the same text, style and icon as Content.
     */
    val Content2: @Composable RowScope.() -> Unit = {
        ProfileIcon.ProfileIconWithText(
            text = stringResource(R.string.exit_to_profile),
            typography = MaterialTheme.typography.labelMedium,
            image = R.drawable.dismiss_ic,
        )
    }
}
