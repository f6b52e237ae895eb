/*
 * Shows one full-width row that tells the user how many free image generations remain, with a
 * small info icon to the right of the text. The count is read from
 * estimationState.imageCostEstimation on each composition, and the row keeps no state of its own.
 */
package synonix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import theme.AppColors

@Composable
fun AnimatedVisibilityScope.FreeImagesInfoRow(estimationState: ImageCostEstimationState) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f gives the text all width left after the 8dp spacer and 16dp icon, so long text
        // wraps instead of pushing the icon out. A null imageCostEstimation makes the template
        // print null as the count.
        Text(
            text = "You have ${estimationState.imageCostEstimation?.freeImagesLeft} more free image generations.",
            modifier = Modifier
                .weight(1f),
            color = AppColors.infoText,
            style = MaterialTheme.typography.labelSmall
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Because the row aligns to Top, the icon lines up with the first line of wrapped text.
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = "Info",
            modifier = Modifier
                .size(16.dp),
            tint = AppColors.infoIcon
        )
    }
}
