/*
 * Visibility-scoped content that fills its box with a thumbnail loaded through Coil, cropped to
 * fill and blurred, with a progress indicator laid over it at the top-start corner.
 */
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
import coil.compose.rememberAsyncImagePainter as rememberRequestPainter
import imagerequest.CachePolicyMode
import imagerequest.ImageRequestBuilder

internal class VideoThumbnailContent(
    private val thumbnailUrl: String,
) {
    @Composable
    operator fun invoke(
        scope: VisibilityScope,
    ) {
        val context = LocalContext.current
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The request is rebuilt on each recomposition from the current context and
            // thumbnailUrl.
            val requestBuilder = ImageRequestBuilder(context)
            requestBuilder.data(thumbnailUrl)
            // With the disk cache enabled, a thumbnail fetched before can be read from disk
            // instead of being downloaded again.
            requestBuilder.diskCachePolicy(CachePolicyMode.ENABLED)
            // Crossfade fades the image in when it loads instead of swapping it in at once.
            requestBuilder.crossfade(true)

            Image(
                painter = rememberRequestPainter(requestBuilder.build()),
                contentDescription = "Video Thumbnail",
                modifier = Modifier
                    .fillMaxSize()
                    .blur(10.dp),
                contentScale = ContentScale.Crop
            )
            // Declared after the Image, so it is drawn on top of the blurred thumbnail.
            RoundedRectangleProgressIndicator()
        }
    }
}
