/*
 * Builds a screen for regenerating a background image from a text prompt. Generated image URLs
 * come from the caller and are paged through in a HorizontalPager, with a row of dots marking the
 * current page, while the user edits the prompt below. The caller owns all generation and cost
 * state: this screen only reads GenerateImageState, the URL list and the cost estimate. It sends
 * intents back through editorActionHandler, which generates from a prompt, and controlsVisibility,
 * which uses a chosen URL with the prompt. Local state holds the prompt, its remaining-character
 * count and the keyboard height, which pads the column so the field stays above the keyboard.
 */
package synonix

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.BackgroundImage
import app.shared.components.ProfileIcon
import app.ui.theme.AppScaffold
import kotlinx.coroutines.launch
import app.ui.theme.ButtonText
import app.ui.theme.IconTint
import app.ui.theme.ImageBackground
import app.ui.theme.TextPrimary

/**
 * Every input is caller-owned state or a callback; the only state kept here is the prompt, the
 * character count and keyboard tracking.
 */
@Composable
fun RegenerateImageScreen(
    selectedImage: BackgroundImage,
    generateImageState: GenerateImageState,
    generatedImageUrls: List<String>,
    imageCostEstimationState: ImageCostEstimationState,
    editorActionHandler: (String) -> Unit,
    controlsVisibility: (String, String) -> Any?,
    popBackStack: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    var isKeyboardVisible by remember { mutableStateOf(false) }
    val ime = WindowInsets.ime
    val navigationBars = WindowInsets.navigationBars
    var keyboardPadding by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // Seeded once from the selected image's prompt, with null becoming empty; remember has no key,
    // so a later selectedImage does not replace what the user typed.
    var prompt by remember { mutableStateOf(selectedImage.imagePrompt ?: "") }
    val loadingComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131886085))
    var pagerSize by remember { mutableStateOf(IntSize.Zero) }
    var imageSize by remember { mutableStateOf(IntSize.Zero) }
    // Page count is read from the URL list, so the pager has zero pages while nothing has been
    // generated yet.
    val pagerState = rememberPagerState(initialPage = 0) { generatedImageUrls.size }
    // Prompt length is limited to 500 characters
    var remainingChars by remember { mutableIntStateOf(500 - prompt.length) }

    // Show the newest generated image
    LaunchedEffect(pagerState, generatedImageUrls.size) {
        // Keyed on the list size, so each new URL moves to the last page: growing from 2 to 3 URLs
        // animates to page 2. An empty list leaves the pager alone.
        if (generatedImageUrls.isNotEmpty()) {
            pagerState.animateScrollToPage(generatedImageUrls.lastIndex)
        }
    }

    // Track the keyboard height above the navigation bar
    LaunchedEffect(density.density) {
        // snapshotFlow re-emits whenever the IME inset changes. The navigation bar inset is read
        // inside collect, so it is only re-read when the keyboard inset changes.
        snapshotFlow { ime.getBottom(density) }.collect { imeBottom ->
            val navigationBarsBottom = navigationBars.getBottom(density)
            // The keyboard inset includes the navigation bar, so that height is subtracted. With
            // imeBottom 900 px, a bar of 120 px and density 3, the padding is 260 dp; a closed
            // keyboard clamps to 0 instead of going negative.
            keyboardPadding = with(density) { (imeBottom - navigationBarsBottom).coerceAtLeast(0).toDp() }
            isKeyboardVisible = imeBottom > navigationBarsBottom
        }
    }

    AppScaffold { _, _ ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = keyboardPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopBar(popBackStack = popBackStack)
            // weight(1f) gives the pager all height left after the top bar, dots, field and
            // buttons, so the image shrinks as the keyboard padding grows.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .onSizeChanged { pagerSize = it }
            ) { page ->
                ImageItem(
                    modifier = Modifier.onSizeChanged { imageSize = it },
                    imageUrl = generatedImageUrls[page]
                )
            }
            // With no pages, the pager area is empty and this looping animation stands in as the
            // waiting indicator.
            if (generatedImageUrls.isEmpty()) {
                LottieAnimation(
                    composition = loadingComposition.value,
                    iterations = LottieConstants.IterateForever,
                    modifier = Modifier.size(64.dp)
                )
            }
            // The dots are left out while the keyboard is up, giving that height to the pager and
            // field.
            if (!isKeyboardVisible) {
                DotIndicator(
                    count = generatedImageUrls.size,
                    selectedIndex = pagerState.currentPage,
                    modifier = Modifier.padding(vertical = 8.dp)
                )
            }
            OutlinedTextField(
                value = prompt,
                onValueChange = {
                    if (it.length <= 500) {
                        // An edit that would exceed 500 characters is dropped whole, not
                        // truncated: pasting 30 characters into a 480-character prompt leaves it
                        // unchanged.
                        prompt = it
                        remainingChars = 500 - it.length
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                supportingText = { Text(text = remainingChars.toString()) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
            )
            // What generating costs: free images left, else the credits badge beside the label.
            AnimatedVisibility(visible = (imageCostEstimationState.imageCostEstimation?.freeImagesLeft ?: 0) > 0) {
                // A null estimate counts as 0 here and as 1 for the badge below, so neither shows
                // until an estimate arrives. With freeImagesLeft 3, only this row shows; with 0,
                // only the badge does.
                FreeImagesInfoRow(imageCostEstimationState)
            }
            // Clearing focus also dismisses the keyboard; the prompt goes to the generator.
            TextButton(onClick = { focusManager.clearFocus(); editorActionHandler(prompt) }, enabled = !generateImageState.isLoading) {
                // While a request runs, the button is disabled and shows the looping animation
                // instead of its label, so no second prompt can be sent until isLoading clears.
                if (generateImageState.isLoading) {
                    LottieAnimation(loadingComposition.value, Modifier.size(24.dp), iterations = LottieConstants.IterateForever)
                } else {
                    Text(
                        text = stringResource(2131951998),
                        color = ButtonText,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                // The credits badge (CreditsBadgeContent's content): what an image costs.
                AnimatedVisibility(visible = (imageCostEstimationState.imageCostEstimation?.freeImagesLeft ?: 1) <= 0) {
                    // Shown only when an estimate exists, because a null estimate hides this
                    // badge, so the text is the actual estimatedCredits value.
                    ProfileIcon(
                        Modifier.padding(start = 8.dp),
                        imageCostEstimationState.imageCostEstimation?.estimatedCredits.toString(),
                        iconRes = R.drawable.credit_coin_icon,
                    )
                }
            }
            // The image on the pager's page, with the prompt, replaces the selected image.
            AnimatedVisibility(visible = generatedImageUrls.isNotEmpty()) {
                // The current page index is valid here because this button only appears when the
                // list is non-empty.
                TextButton(onClick = { focusManager.clearFocus(); controlsVisibility(generatedImageUrls[pagerState.currentPage], prompt) }) {
                    Text(text = stringResource(R.string.regenerate_use_image), color = ButtonText, style = MaterialTheme.typography.labelMedium)
                }
            }
        }
    }
}

@Composable
fun TopBar(modifier: Modifier = Modifier, popBackStack: () -> Unit) {
    // A back arrow that calls popBackStack, followed by a one-line title that ellipsizes when the
    // width runs out.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Navigate Back",
            modifier = Modifier
                .clickable { popBackStack() }
                .size(32.dp),
            tint = IconTint
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(2131951972),
            color = TextPrimary,
            style = MaterialTheme.typography.titleLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
fun DotIndicator(count: Int, selectedIndex: Int, modifier: Modifier) {
    // The list state lets the row follow the pager when there are more dots than fit across.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Runs again on each page change.
    LaunchedEffect(selectedIndex) {
        // Launched in the remembered scope rather than the effect's, so the scroll lives on its
        // own when the effect restarts and ends only when the row leaves composition or a newer
        // scroll takes over.
        coroutineScope.launch { listState.animateScrollToItem(selectedIndex) }
    }

    // Index 0 sits at the start of the row, matching the pager's first page.
    LazyRow(
        modifier = modifier,
        state = listState,
        reverseLayout = false,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One 8 dp circle per page: the selected index is fully opaque, and all others are white
        // at 40% alpha.
        items(count) { index ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(8.dp)
                    .background(
                        color = if (index == selectedIndex) Color.White else Color.White.copy(alpha = 0.4f),
                        shape = CircleShape
                    )
            )
        }
    }
}

/**
 * Shows one image URL in a rounded 9:16 card, with a loading animation over it until Coil
 * finishes, and an optional one-line label beneath.
 */
@Composable
fun ImageItem(modifier: Modifier = Modifier, imageUrl: String, label: String? = null) {
    val loadingComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131886085))
    // Disk caching is enabled, so swiping back to a page reloads from disk instead of the network;
    // crossfade softens the switch from empty to loaded.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .diskCachePolicy(CachePolicy.ENABLED)
            .crossfade(true)
            .build()
    )

    Column(
        modifier = modifier.background(ImageBackground, RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The aspect ratio fixes the card at 9:16 of the space it is given, and ContentScale.Crop
        // fills that frame, cutting off edges of images with another ratio.
        Card(
            modifier = Modifier
                .aspectRatio(9f / 16f)
                .background(ImageBackground, RoundedCornerShape(16.dp)),
            shape = RoundedCornerShape(16.dp)
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // The overlay is tied to the painter's state, so it disappears once loading ends,
                // whether the image loaded or failed.
                if (painter.state is AsyncImagePainter.State.Loading) {
                    LottieAnimation(
                        composition = loadingComposition.value,
                        iterations = LottieConstants.IterateForever,
                        modifier = Modifier.size(48.dp)
                    )
                }
            }
        }
        // Without a label, the column holds only the card, with no gap reserved below it.
        if (label != null) {
            Text(
                text = label,
                modifier = Modifier.padding(vertical = 8.dp),
                color = TextPrimary,
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
