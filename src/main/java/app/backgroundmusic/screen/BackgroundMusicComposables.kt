package app.backgroundmusic.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brilavio.shortx.R
import theme.AppColors

/** Button content of the music screen. */
object BackgroundMusicComposables {
    /** The label of the button that goes on to the voices. */
    val stopButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.text_continue), color = AppColors.buttonText, style = MaterialTheme.typography.labelMedium)
    }
}
