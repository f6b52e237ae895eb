/*
 * Builds the caption style picker screen in Compose: a scaffold whose body comes from
 * CaptionStylingContentLambda, a top bar with a back arrow, a two-column grid of style cards, and
 * cards that show an async-loaded thumbnail next to a Lottie loading animation. Clicks travel
 * upward, from a card through the grid callback to the screen, which reduces the clicked style to
 * its id for viewModelStateSetter. The selected id travels downward into the grid builder, and a
 * card draws a gradient border only when its isSelected flag is true.
 */
package app.video.captionstyling

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.VideoCaptionStyle
import app.navigation.NavigateToImageStyling
import app.navigation.PopBackStack
import app.navigation.ViewModelStateSetter
import app.theme.AppColors
import app.ui.theme.AppScaffold

@Composable
fun CaptionStylingScreen(
    videoCaptionStylesState: VideoCaptionStylesState,
    selectedStyleId: String?,
    viewModelStateSetter: ViewModelStateSetter,
    navigateToImageStyling: NavigateToImageStyling,
    popBackStack: PopBackStack,
) {
    // Read once at screen level and passed into the content lambda along with the other arguments.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The content lambda is built and then called at once with the padding and insets that
    // AppScaffold supplies; its click handler passes only the style's id to the setter, not the
    // whole style.
    AppScaffold { paddingValues, insets ->
            CaptionStylingContentLambda(
                popBackStack,
                videoCaptionStylesState,
                selectedStyleId,
                { viewModelStateSetter(it.id) },
                lifecycleOwner,
                navigateToImageStyling,
            )(paddingValues, insets)
    }
}

/**
 * The modifier goes on the icon, not the Row, so a caller's modifier shapes the back arrow alone.
 */
@Composable
fun TopBar(modifier: Modifier = Modifier, onBackClick: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Because clickable comes before size, the touch target is the 32dp icon itself.
        Icon(
            modifier = modifier
                .clickable { onBackClick() }
                .size(32.dp),
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Navigate Back",
            tint = AppColors.iconTint,
        )
        Spacer(modifier = Modifier.width(16.dp))
        // A long localized title stays on one line and ends in an ellipsis instead of wrapping.
        Text(
            text = stringResource(R.string.select_your_style),
            color = AppColors.titleText,
            style = MaterialTheme.typography.titleLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
fun VideoCaptionStyleGrid(
    modifier: Modifier = Modifier,
    videoCaptionStyles: List<VideoCaptionStyle>,
    selectedStyleId: String?,
    onVideoCaptionItemClick: (VideoCaptionStyle) -> Unit,
) {
    // Remembered so the scroll position survives recomposition.
    val gridState = rememberLazyGridState()
    // Each row holds two cards, with 16dp gaps both between columns and between rows.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = modifier,
    ) {
        // The builder is made from the list, the selected id, a click adapter and 0, then applied
        // to this grid scope; the adapter's cast throws ClassCastException if the item it gets is
        // not a VideoCaptionStyle.
        StyleGridBuilderLambda(
            videoCaptionStyles,
            selectedStyleId,
            { onVideoCaptionItemClick(it as VideoCaptionStyle) },
            0,
        )(this)
    }
}

@Composable
fun VideoCaptionStyleItem(
    modifier: Modifier = Modifier,
    style: VideoCaptionStyle,
    isSelected: Boolean,
    onVideoCaptionItemClick: (VideoCaptionStyle) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The composition loads from the raw resource, and its state is passed to the card's content
    // lambda.
    val loadingAnimation = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.zoomed_loading_animation)
    )
    val context = LocalContext.current
    // Keyed on style.url and cached on disk; the placeholder shows until the image arrives, then
    // crossfades to it.
    val thumbnailItem = rememberAsyncImagePainter(
        model = ImageRequest
            .Builder(context)
            .data(style.url)
            .diskCachePolicy(CachePolicy.ENABLED)
            .crossfade(true)
            .build(),
        placeholder = painterResource(id = R.drawable.image_placeholder),
    )

    // A selected card gets a blue, green and yellow gradient border.
    val brush = if (isSelected) {
        Brush.linearGradient(
            colors = listOf(Color.Blue, Color.Green, Color.Yellow)
        )
    } else {
        // An unselected card keeps the same 1dp border drawn transparent, so selecting a card does
        // not change its size.
        SolidColor(Color.Transparent)
    }
    
    // The border uses the same 16dp corner shape as the card so that the outline follows its
    // rounded edges.
    Card(
        shape = RoundedCornerShape(16.dp),
        modifier = modifier
            .clickable {
                // Only react to clicks while the screen is resumed
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    onVideoCaptionItemClick(style)
                }
            }
            .height(100.dp)
            .border(width = 1.dp, brush = brush, shape = RoundedCornerShape(16.dp)),
    ) {
        // Runs the card body in the Card's column scope with the thumbnail painter and animation
        // state.
        VideoCaptionStyleItemLambda(
            thumbnailItem,
            loadingAnimation,
        )(this)
    }
}
