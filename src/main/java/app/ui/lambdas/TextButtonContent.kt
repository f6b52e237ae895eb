/*
 * Renders a ProfileIcon that pairs the gear drawable with a localized label in the label-medium
 * type style.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.shared.components.ProfileIcon
import com.brilavio.shortx.R
import androidx.compose.material3.MaterialTheme

class TextButtonContent {

    companion object {
        val instance = TextButtonContent()
    }

    @Composable
    operator fun RowScope.invoke() {
        val strs = stringResource(R.string.btn_css)

        ProfileIcon(
            text = strs,
            style = MaterialTheme.typography.labelMedium,
            iconRes = R.drawable.ic_gear
        )
    }
}
