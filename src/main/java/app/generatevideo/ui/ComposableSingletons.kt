/*
 * Holds fixed row-content lambdas so each one is built once and the same instance is reused on
 * every composition. Five of them draw a label through ProfileIcon.IconText or Text, and
 * listLambda draws nothing. Each string is read from resources during composition.
 */
package app.generatevideo.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.shared.components.ProfileIcon
import app.ui.theme.AppColors

object ComposableSingletons {
    /**
     * This is the only IconText here that passes labelMedium as its text style; the others keep
     * IconText's default style.
     */
    val labelTextLambda: @Composable RowScope.() -> Unit = {
        ProfileIcon.IconText(label = stringResource(2131951951), textStyle = MaterialTheme.typography.labelMedium, iconResId = 2131231002)
    }

    // Draws nothing; the list argument is ignored.
    val listLambda: @Composable (List<*>) -> Unit = { }

    /**
     * Shows the same label and icon as footerIconLambda.
     */
    val iconLambda: @Composable RowScope.() -> Unit = {
        ProfileIcon.IconText(label = stringResource(2131951806), iconResId = 2131230810)
    }

    /**
     * Uses the secondary-text colour and labelMedium, the same as footerTextLambda; only the
     * string differs.
     */
    val bodyTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2131951709), color = AppColors.secondaryText, style = MaterialTheme.typography.labelMedium)
    }

    val footerTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2131951727), color = AppColors.secondaryText, style = MaterialTheme.typography.labelMedium)
    }

    val footerIconLambda: @Composable RowScope.() -> Unit = {
        ProfileIcon.IconText(label = stringResource(2131951806), iconResId = 2131230810)
    }
}
