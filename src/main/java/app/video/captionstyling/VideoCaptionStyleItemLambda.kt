package app.video.captionstyling

import coil.compose.AsyncImagePainter as m_2
import coil.compose.AsyncImagePainter.State.Loading as d_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import n4.r
import theme.AppColors

// Card content of a caption style: the thumbnail, with an animation while it loads
internal class VideoCaptionStyleItemLambda(
    private val thumbnail: m_2,
    private val styleState: r
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // With ContentScale.Fit the image keeps its aspect ratio, so this background shows in the
        // leftover bands. A 16:9 thumbnail in a square card fills the full width and 56% of the
        // height.
        val thumbModifier = Modifier.fillMaxSize().background(AppColors.thumbnailBackground)
        Box(
            modifier = thumbModifier,
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = thumbnail,
                contentDescription = "Caption Style Thumbnail",
                modifier = Modifier.fillMaxSize().background(Color.Transparent),
                contentScale = ContentScale.Fit
            )

            // Loading animation while the thumbnail is loading
            if (thumbnail.state is d_2) {
                // This call follows the Image inside the Box, so it draws on top of the thumbnail,
                // centered at 32dp. It is composed only while the painter is loading.
                LottieAnimation(
                    styleState.value,
                    Modifier.size(32.dp),
                    iterations = Int.MAX_VALUE,
                )
            }
        }
    }
}
