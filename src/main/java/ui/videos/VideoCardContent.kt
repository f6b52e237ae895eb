/*
 * Chooses what a video card shows inside a centred box filled with the theme's card background. It
 * can show a looping Lottie loader, an error image or the Coil-loaded thumbnail. The branches are
 * checked in order, and the first match wins.
 */
package ui.videos

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import coil.compose.AsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.Video

private class VideoCardContent(
    val video: Video,
    val imageState: AsyncImagePainter,
    val loaderState: LottieCompositionResult
) {
    @Composable
    fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize().background(AppColors.videoCardBackground),
            contentAlignment = Alignment.Center
        ) {
            // Order matters here. A video with statusId 3 and no thumbnail skips the loader and
            // reaches the error branch. One with a null statusId and an empty thumbnail shows the
            // loader.
            when {
                // Status 3 marks a failed video; without a thumbnail any other status shows the loader
                video.thumbnailUrl.isNullOrEmpty() && ((video.statusId == null) || (video.statusId != 3)) -> {
                    LottieAnimation(
                        composition = loaderState.value,
                        modifier = Modifier.size(24.dp),
                        iterations = LottieConstants.IterateForever
                    )
                }

                // Status 3 shows the error image even when a thumbnail URL is present.
                video.statusId == 3 -> {
                    Image(
                        painter = painterResource(id = R.drawable.ic_error),
                        contentDescription = "Error",
                        contentScale = ContentScale.Inside
                    )
                }

                // This branch is reached only with a non-empty thumbnail and a status other than
                // 3. A failed Coil load then swaps the thumbnail for the same error image.
                imageState.state is AsyncImagePainter.State.Error -> {
                    Image(
                        painter = painterResource(id = R.drawable.ic_error),
                        contentDescription = "Error",
                        contentScale = ContentScale.Inside
                    )
                }

                else -> {

                    // The painter's loading, empty and success states all land here, so the
                    // painter is drawn even before its load finishes.
                    Image(
                        painter = imageState,
                        contentDescription = "Video Thumbnail",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize().background(Color.Transparent)
                    )
                }
            }
        }
    }
}
