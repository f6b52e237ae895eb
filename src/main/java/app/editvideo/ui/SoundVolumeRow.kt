/*
 * Draws one volume row: a label, the volume as a whole percentage, and a slider that fills the
 * rest of the width. The instance keeps the volume and a change callback. The slider shows the
 * stored value and reports each drag position through the callback. The row only moves when the
 * caller builds it again with the new volume.
 */
package app.editvideo.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider as SliderView
import androidx.compose.material3.Text as MaterialText
import com.brilavio.shortx.R
import feedback.ModifierHelpers
import app.ui.theme.AppColors

class SoundVolumeRow(
    private val volume: Float,
    private val onVolumeChange: (Float) -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            MaterialText(
                text = stringResource(R.string.sound_text),
                color = AppColors.textColor,
                style = MaterialTheme.typography.labelMedium,
            )

            ModifierHelpers.HorizontalSpacer(4f, Modifier)

            // The volume is scaled to a percentage and truncated toward zero, so 0.456 becomes
            // 45.6 and shows as "45%". The fixed 45 dp width keeps the slider's start in place
            // whatever the digit count.
            MaterialText(
                text = "${(volume * 100).toInt()}%",
                color = AppColors.textColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.width(45.dp),
                style = MaterialTheme.typography.labelMedium,
            )

            ModifierHelpers.HorizontalSpacer(4f, Modifier)

            // Keyed on onVolumeChange, this keeps one wrapper lambda across recompositions until
            // the callback changes.
            val onValueChange = remember(onVolumeChange) { { value: Float -> onVolumeChange(value) } }

            // The 0 to 1 range matches the percentage formula above. Releasing the slider does
            // nothing extra, and weight 1f lets it take all remaining width.
            SliderView(
                value = volume,
                onValueChange = onValueChange,
                valueRange = 0f..1f,
                onValueChangeFinished = NoOpAction,
                modifier = Modifier.weight(1f),
            )
        }
    }
}
