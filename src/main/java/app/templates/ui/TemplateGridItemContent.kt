/*
 * Draws one template thumbnail: a box filling its parent with the theme's thumbnail background,
 * the thumbnail drawn over it as an image cropped to fill, and a looping Lottie animation centred
 * on top while the thumbnail's state is U3.d_2. The thumbnail object does double duty, as the
 * Image painter and as the source of that state check, and loadingState supplies the animation's
 * composition. Crop scaling keeps the aspect ratio and trims overflowing edges rather than leaving
 * bars.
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

class TemplateGridItemContent {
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
                        .fillMaxSize()
                        .background(color = Color.Transparent),
                contentScale = ContentScale.Crop,
            )
            // Show looping loading animation while the thumbnail is loading
            if (thumbnail.state is U3.d_2) {
                // Int.MAX_VALUE iterations keeps the 32dp animation repeating for as long as this
                // branch stays composed.
                com.airbnb.lottie.compose.LottieAnimation(
                    composition = loadingState.value,
                    modifier = Modifier.size(32.dp),
                    iterations = Int.MAX_VALUE,
                )
            }
        }
    }
}
