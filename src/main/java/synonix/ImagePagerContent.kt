/*
 * Lays out two equal-width panels side by side: the current background image on the left, and on
 * the right a rounded, gradient-bordered card holding a swipeable pager of generated images. The
 * sizes travel through the MutableState parameters. The left image writes its measured size into
 * boxSize, and the card reads it back to set its own height, so both panels match after layout.
 * The pager writes its size into pagerSize for the caller. The caller owns pagerState, which
 * drives both the visible page and the selected dot.
 */
package synonix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.brilavio.shortx.domain.model.BackgroundImage
import theme.AppColors

@Composable
fun AnimatedVisibilityScope.ImagePagerContent(backgroundImage: BackgroundImage, boxSize: MutableState<IntSize>, pagerState: PagerState, images:List<String>, pagerSize: MutableState<IntSize>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    )
    {

        // boxSize is written only after layout, and that write triggers recomposition. On the
        // first pass the card therefore uses whatever size the caller started boxSize with.
        ImageItem(
            modifier = Modifier.weight(1f).onGloballyPositioned { coordinates ->
                boxSize.value = coordinates.size
            },
            imageLink = backgroundImage.imageLink,
            contentDescription = "Current Image"
        )

        Spacer(modifier = Modifier.width(16.dp))

        // Converts the pixel height to dp at the current density, so 600 px at density 2.0 gives
        // 300.dp. Clip comes after the background and border so that the pager content is cut to
        // the rounded corners.
        Column(
            modifier = Modifier
                .weight(1f)
                .height(with(LocalDensity.current) { boxSize.value.height.toDp() })  // Same height as the current image
                .background(AppColors.cardBackground, RoundedCornerShape(16.dp))
                .border(
                    width = 1.dp,
                    brush = Brush.linearGradient(colors = listOf(Color.Green, Color.Blue, Color.Yellow)),
                    shape = RoundedCornerShape(16.dp)
                )
                .clip(RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
                // Weight 1f lets the pager fill the card's height left over after the dots or
                // label. reverseLayout places page 0 at the end, which reverses the swipe
                // direction. The page index is used directly on images, so the pager's page count
                // must not exceed images.size.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f).onGloballyPositioned { coordinates ->
                        pagerSize.value = coordinates.size
                    },
                    verticalAlignment = Alignment.CenterVertically,
                    reverseLayout = true,
                ) {
                        page ->  ImageItem(
                    modifier = Modifier,
                    imageLink = images[page],
                    contentDescription = null
                 )
                }

            // With no images there is nothing to page through, so a placeholder label replaces the
            // dot indicator.
            if(!images.isEmpty()) {
                DotIndicator(
                    totalDots = images.size,
                    selectedIndex = pagerState.currentPage,
                    modifier = Modifier.padding(
                       horizontal = 16.dp,
                        vertical = 8.dp,
                    )
                )
            } else {
                // The label is kept to one line and ellipsized so it cannot push the pager's space
                // further.
                Text(
                    text = "Generated Images",
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = AppColors.labelText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.o)
            }
    }}

}
