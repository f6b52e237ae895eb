/*
 * Shows the remaining character count as small secondary-coloured text, reading charsLeft during
 * composition so each write to it redraws the label.
 */
package app.generatevideo.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import app.theme.AppColors

@Composable
fun AnimatedVisibilityScope.CharCountLabel(charsLeft: MutableIntState) {
    Text(
        text = "${charsLeft.intValue} characters left",
        color = AppColors.secondaryText,
        style = MaterialTheme.typography.bodySmall
    )
}
