package app.templates.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brilavio.shortx.R

/** The labels of the templates screen's two continue buttons. */
object AppStrings {
    val primaryButtonText: String
        @Composable get() = stringResource(R.string.template_use)

    val secondaryButtonText: String
        @Composable get() = stringResource(R.string.template_customize)
}
