/*
 * Builds the body of one image card: a cropped thumbnail filling a colored box, with a small
 * loading animation centered over it while the thumbnail is still loading. The caller supplies the
 * thumbnail and the animation's composition state, and the returned lambda runs inside a column
 * scope.
 */
package synonix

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
import app.animation.CompositionAnimation
import app.animation.CompositionState
import app.ui.theme.AppColors
import app.response.mapper.ThumbnailItem
import app.response.mapper.ThumbnailLoading

fun ImageItemCardContent(imageState: ThumbnailItem, thumbnailState: CompositionState): @Composable ColumnScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize().background(AppColors.imageBackground),
        contentAlignment = Alignment.Center
    ) {
        // The image is drawn first so that the animation, added later in the same Box, sits above
        // it. imageState is passed straight in as the painter.
        Image(
            painter = imageState,
            contentDescription = "Image Thumbnail",
            modifier = Modifier.fillMaxSize().background(Color.Transparent),
            contentScale = ContentScale.Crop
        )
        // Loading animation shown on top of the image while it loads.
        if (imageState.state is ThumbnailLoading) {
            // The animation is 32dp and centered by the Box's alignment. It leaves the composition
            // as soon as the thumbnail's state is no longer ThumbnailLoading.
            CompositionAnimation(
                thumbnailState.value, Modifier.size(32.dp), false, false, 0f, Int.MAX_VALUE, false, false, false,
                null, false, false, null, null, false, false, null, false, null
            )
        }
    }
}
