/*
 * Supplies a shared composable row content that draws the continue label in the button text color
 * and medium label style.
 */
package app.prisarix.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import com.brilavio.shortx.R

class ButtonLabelContent {
    companion object {
        /**
         * Resolved on each composition, so the text follows the current locale and theme wherever
         * it is used as TextButton content.
         */
        val LABEL: @Composable RowScope.() -> Unit = {
            val text = stringResource(R.string.btn_continue)
            val style = MaterialTheme.typography.labelMedium
            Text(
                text = text,
                color = AppColors.buttonText,
                style = style
            )
        }
    }
}
