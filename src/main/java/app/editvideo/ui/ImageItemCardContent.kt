/*
 * Draws a card cell from a cropped thumbnail on the surface color, with a looping Lottie spinner
 * centered over it while the painter is still loading. A small round badge in the bottom-start
 * corner shows the index. The caller owns both the painter and the Lottie composition result, and
 * this function only reads their current state on each composition.
 */
package app.editvideo.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter as ThumbnailItem
import coil.compose.AsyncImagePainter.State.Loading as ThumbnailLoading
import app.theme.AppColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

@Composable
internal fun ColumnScope.ImageItemCardContent(
    item: ThumbnailItem,
    progressState: LottieCompositionResult,
    index: Int,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.surface),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = item,
            contentDescription = "Image Thumbnail",
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentScale = ContentScale.Crop
        )

        // The check is by type, so Empty, Success and Error states all hide the spinner, while the
        // painter is still drawn underneath.
        if (item.state is ThumbnailLoading) {
            // progressState.value stays null until the composition has loaded, so the spinner can
            // show nothing for a moment even while the image loads.
            LottieAnimation(
                composition = progressState.value,
                modifier = Modifier.size(32.dp),
                iterations = LottieConstants.IterateForever,
            )
        }

        // The first 8dp padding sits outside the circle and offsets the badge from the corner. The
        // size then fixes the circle at 32dp, and the trailing 8dp padding insets the number
        // inside it.
        Box(
            modifier = Modifier
                .padding(8.dp)
                .background(
                    color = AppColors.overlay.copy(alpha = 0.67f),
                    shape = CircleShape
                )
                .size(32.dp)
                .aspectRatio(1f)
                .align(Alignment.BottomStart)
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            // The index is shown exactly as given, so a zero-based caller shows 0 on its first
            // card.
            Text(
                text = "${index}",
                color = AppColors.text,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
