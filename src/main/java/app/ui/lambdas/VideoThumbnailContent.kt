/*
 * Draws the thumbnail for a given URL as a composable extension on AnimatedVisibilityScope. Inside
 * a full-size box anchored at the top start, Coil loads the image with disk caching and a
 * crossfade, crops it to fill the box and blurs it by 10 dp. A RoundedRectangleProgressIndicator
 * is then placed on top of it.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.shared.components.RoundedRectangleProgressIndicator
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest

class VideoThumbnailContent(private val thumbnailUrl: String) {

  @Composable
  fun AnimatedVisibilityScope.VideoThumbnailContent(){
    Box(
      modifier =  Modifier.fillMaxSize(),
      contentAlignment = Alignment.TopStart
    ) {
      Image(
          painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
              .data(thumbnailUrl)
              .diskCachePolicy(CachePolicy.ENABLED)
              .crossfade(true).build()
          ),
          contentDescription = "Video Thumbnail",
        modifier = Modifier.fillMaxSize().blur(10.dp),
          contentScale = ContentScale.Crop,
        )

        // This comes after the image inside the Box, so it is drawn over the blurred thumbnail.
        RoundedRectangleProgressIndicator()
    }
  }
}
