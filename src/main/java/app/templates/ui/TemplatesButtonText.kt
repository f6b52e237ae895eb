/*
 * A composable label for template buttons, drawn in labelLarge style. Type 0 shows one string
 * resource in the primary button-text colour, and any other type shows another in the secondary
 * colour. The companion holds one shared instance for each of the two types, so callers can pass
 * these instead of building their own.
 */
package app.templates.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text as MaterialText
import theme.AppColors

public class TemplatesButtonText(
    arity: Int,
    private val type: Int,
) {

    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // Any value other than 0 falls through to the secondary label, not just 1.
        if (type == 0) {
            MaterialText(
                text = stringResource(2131951977),
                style = MaterialTheme.typography.labelLarge,
                color = AppColors.buttonTextPrimary
            )
        } else {
            MaterialText(
                text = stringResource(2131951675),
                style = MaterialTheme.typography.labelLarge,
                color = AppColors.buttonTextSecondary
            )
        }
    }

    public companion object {
        @JvmField
        public val primaryLabel: TemplatesButtonText = TemplatesButtonText(3, 0)

        @JvmField
        public val secondaryLabel: TemplatesButtonText = TemplatesButtonText(3, 1)
    }
}
