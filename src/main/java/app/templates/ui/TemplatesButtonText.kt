package app.templates.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import kotlin.jvm.internal.Lambda
import material.LocalTypography
import material.MaterialText
import theme.AppColors

public class TemplatesButtonText(
    arity: Int,
    private val type: Int,
) : Lambda<Unit>(arity), Function3<RowScope, Composer, Int, Unit> {

    @Composable
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        if (type == 0) {
            MaterialText(
                text = stringResource(2131951977),
                style = LocalTypography.current.labelStyle,
                color = AppColors.buttonTextPrimary
            )
        } else {
            MaterialText(
                text = stringResource(2131951675),
                style = LocalTypography.current.labelStyle,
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
