package app.templates.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import animation.VisibilityScope
import app.shared.components.RoundedRectangleProgressIndicator
import imagepainter.rememberRequestPainter
import imagerequest.CachePolicyMode
import imagerequest.ImageRequestBuilder

internal class VideoThumbnailContent(
    private val thumbnailUrl: String,
) : Function3<VisibilityScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: VisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        val context = LocalContext.current
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            val requestBuilder = ImageRequestBuilder(context)
            requestBuilder.data = thumbnailUrl
            requestBuilder.cachePolicy = CachePolicyMode.ENABLED
            requestBuilder.applyDefaults()

            Image(
                painter = rememberRequestPainter(requestBuilder.build()),
                contentDescription = "Video Thumbnail",
                modifier = Modifier
                    .fillMaxSize()
                    .blur(10.dp),
                contentScale = ContentScale.Crop
            )
            RoundedRectangleProgressIndicator()
        }
    }
}
