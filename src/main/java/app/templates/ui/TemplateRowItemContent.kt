/*
 * Draws a thumbnail for the row layout in the same way as the grid item: a themed background box,
 * the thumbnail as a cropped image, and a centred looping Lottie animation while the thumbnail's
 * state is U3.d_2. There are two differences. The image uses matchParentSize, so it takes the
 * box's size without adding its own size to the box's measurement. The indicator is 16dp rather
 * than 32dp, to suit the smaller row cell.
 */
package app.templates.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.AppColors

class TemplateRowItemContent {
    /**
     * Both arguments come from the caller. thumbnail must be usable as an Image painter and must
     * expose a state, and loadingState's value is handed straight to LottieAnimation.
     */
    @Composable
    operator fun invoke(
        thumbnail: U3.m_2,
        loadingState: n4.r,
    ) {
        // Container box for the thumbnail item with background and centered content
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(color = AppColors.thumbnailBackground),
            contentAlignment = Alignment.Center,
        ) {
            // Display thumbnail image
            Image(
                painter = thumbnail,
                contentDescription = "Video Thumbnail",
                modifier =
                    Modifier
                        .matchParentSize()
                        .background(color = Color.Transparent),
                contentScale = ContentScale.Crop,
            )
            // Show looping loading animation while the thumbnail is loading
            if (thumbnail.state is U3.d_2) {
                // Int.MAX_VALUE iterations keeps the animation repeating until the state check
                // fails and this call leaves the composition.
                com.airbnb.lottie.compose.LottieAnimation(
                    composition = loadingState.value,
                    modifier = Modifier.size(16.dp),
                    iterations = Int.MAX_VALUE,
                )
            }
        }
    }
}
