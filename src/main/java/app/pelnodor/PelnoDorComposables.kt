/*
 * Holds two button-label lambdas with RowScope receivers, which fit a button's content slot. One
 * is a themed "keyboard mode" text, and the other is a keyboard icon drawn through
 * ProfileIcon.Icon with a localized content description.
 */
package app.pelnodor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.shared.components.ProfileIcon
import app.ui.theme.AppColors
import com.brilavio.shortx.R

val keyboardModeLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.key_board_mode), color = AppColors.buttonLabel,
        style = MaterialTheme.typography.labelLarge)
}
val keyboardIconLabel: @Composable RowScope.() -> Unit = {
    ProfileIcon.Icon(
        icon = R.drawable.keyboard,
        contentDescription = stringResource(R.string.keyboard),
        style = MaterialTheme.typography.labelLarge
    )
}
