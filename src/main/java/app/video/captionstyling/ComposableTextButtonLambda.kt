/*
 * Keeps, in a singleton, one composable lambda with a RowScope receiver, which shows the localized
 * continue label in button text color and labelMedium style.
 */
package app.video.captionstyling

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brilavio.shortx.R
import app.theme.AppColors

object ComposableTextButtonLambda {
    /**
     * Created once, so every caller shares the same lambda instance.
     */
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_continue),
            color = AppColors.buttonText,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
