/*
 * Shows a template-picking screen in which preview videos are paged horizontally, with a grid
 * bottom sheet and an FAQ bottom sheet for choosing and explaining templates. TemplatesScreen
 * keeps the selected template id and the two sheet-open flags as remembered state, then hands them
 * to the content lambda. Selection moves around as templateUuid strings: a grid click writes the
 * id and closes its sheet, the row reports ids through a callback, and VideoCarousel turns an id
 * into a starting page. Each carousel page hosts a VideoPlayer that owns its own ExoPlayer, plays
 * only while its page is current and releases the player when it leaves composition. Cover images
 * load through Coil, and a Lottie animation sits over each image while it is loading.
 */
package app.templates.ui

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import app.ui.theme.AppScaffold
import app.templates.state.TemplatesUiState
import app.ui.theme.AppColors
import app.navigation.TemplateEventLogger
import app.navigation.TemplateSelectedHandler
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.Template
import kotlinx.coroutines.launch

/**
 * Owns the screen-level state and composes each bottom sheet only while its flag is true.
 * Dismissing a sheet clears the flag, which removes the sheet from composition until the flag is
 * set again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TemplatesScreen(
        navController: NavController,
        templatesState: TemplatesUiState,
        templateSelectionFAQState: TemplatesFAQState,
        initialTemplateId: String?,
        templateSelected: TemplateSelectedHandler,
        onView: TemplateEventLogger,
        onPlay: TemplateEventLogger,
) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Remembered without a key, so initialTemplateId is read only on the first composition. A
        // later change to that parameter does not replace a selection the user has already made.
        val selectedTemplateId = remember { mutableStateOf(initialTemplateId) }
        // Each sheet has its own state, and skipPartiallyExpanded makes both open straight to full
        // height.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val isFaqSheetOpen = remember { mutableStateOf(false) }
        val gridSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val isGridSheetOpen = remember { mutableStateOf(false) }

        // Effect keys are compared with equals, so this reruns only when an unequal state arrives.
        // A non-null errorMessage in that state then shows one short toast.
        LaunchedEffect(templatesState) {
                templatesState.errorMessage?.let {
                        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
        }

        if (isGridSheetOpen.value) {
                // With nothing selected the grid gets an empty query, and templates are
                // highlighted and scrolled to by comparing their templateUuid against it.
                val query = selectedTemplateId.value ?: ""
                val onTemplateClicked: (Template) -> Unit = { template ->
                        coroutineScope.launch {
                                // Writing the id first means the content recomposes with the new
                                // selection as the grid sheet is taken down.
                                selectedTemplateId.value = template.templateUuid
                                isGridSheetOpen.value = false
                        }
                }
                // Receives the full template list plus the current id, so the grid can mark and
                // scroll to the chosen item.
                BottomSheetTemplatesGridView(
                        sheetState = gridSheetState,
                        templates = templatesState.templates,
                        query = query,
                        onTemplateClicked = onTemplateClicked,
                        onDismissRequest = { isGridSheetOpen.value = false },
                )
        }

        // The FAQ sheet reuses the first sheet state, and the flag is set from the content's top
        // bar.
        if (isFaqSheetOpen.value) {
                BottomSheetFAQ(
                        faqSheetState = sheetState,
                        templateSelectionFAQState = templateSelectionFAQState,
                        onDismissRequest = { isFaqSheetOpen.value = false },
                )
        }

        // The content: top bar, video pager, thumbnail row and the two continue buttons.
        AppScaffold { paddingValues, insets ->
                TemplatesScreenContent(
                        templatesState, onView, onPlay, isFaqSheetOpen, isGridSheetOpen, navController,
                        selectedTemplateId, lifecycleOwner, templateSelected,
                )(paddingValues, insets)
        }
}

/**
 * Hosts the FAQ content in a modal sheet. FaqBottomSheetContent() returns a function that is
 * invoked directly with the sheet's own scope, sheet state, dismiss callback and FAQ state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetFAQ(
        faqSheetState: SheetState,
        templateSelectionFAQState: TemplatesFAQState,
        onDismissRequest: () -> Unit,
) {
        val coroutineScope = rememberCoroutineScope()
        ModalBottomSheet(
                onDismissRequest = { onDismissRequest() },
                sheetState = faqSheetState,
                containerColor = AppColors.sheetContainer,
        ) {
                // This scope belongs to the sheet, so coroutines launched with it are cancelled
                // when the sheet leaves composition.
                FaqBottomSheetContent()(coroutineScope, faqSheetState, onDismissRequest, templateSelectionFAQState)
        }
}

/**
 * Wraps TemplatesGrid in a modal sheet and forwards the dismiss request to the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetTemplatesGridView(
        sheetState: SheetState,
        templates: List<Template>,
        query: String,
        onTemplateClicked: (Template) -> Unit,
        onDismissRequest: () -> Unit,
) {
        ModalBottomSheet(
                onDismissRequest = { onDismissRequest() },
                sheetState = sheetState,
                containerColor = AppColors.sheetContainer,
        ) { TemplatesGrid(templates, query, onTemplateClicked) }
}

/**
 * Lays templates out in a vertical grid and highlights the one whose templateUuid equals query.
 * The column count is kept as a float and cast to Int, so 2.0f gives GridCells.Fixed(2), and a
 * scale of 1.0f leaves the grid drawn at its laid-out size.
 */
@Composable
fun TemplatesGrid(
        templates: List<Template>,
        query: String?,
        onTemplateClick: (Template) -> Unit,
) {
        val columns = remember { mutableFloatStateOf(2.0f) }
        val scale = remember { mutableFloatStateOf(1.0f) }
        val gridState = rememberLazyGridState()
        val coroutineScope = rememberCoroutineScope()

        // Scroll to the selected template
        LaunchedEffect(query) {
                // indexOfFirst returns -1 when nothing matches, including a null query. For
                // templates [a, b, c] and query equal to c's id, index is 2 and the grid animates
                // to the third item. The effect is keyed on query alone, so a template list that
                // arrives later with the same query does not scroll again.
                val index = templates.indexOfFirst { it.templateUuid == query }
                if (index >= 0) {
                        coroutineScope.launch { gridState.animateScrollToItem(index) }
                }
        }

        BoxWithConstraints(
                modifier = Modifier.fillMaxSize()
                        .background(Color.Transparent)
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
        ) {
                LazyVerticalGrid(
                        columns = GridCells.Fixed(columns.floatValue.toInt()),
                        modifier = Modifier.graphicsLayer {
                                // graphicsLayer scales only the drawing, not the layout, so hit
                                // areas and scroll positions stay those of the unscaled grid.
                                scaleX = scale.floatValue
                                scaleY = scale.floatValue
                        },
                        state = gridState,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                        // No key lambda is given, so items are identified by position, and a
                        // reordered list reuses item state by index.
                        items(templates) { template ->
                                TemplateGridItem(
                                        modifier = Modifier,
                                        template = template,
                                        isSelected = template.templateUuid == query,
                                        onClick = onTemplateClick,
                                )
                        }
                }
        }
}

/**
 * Grid cell made of a portrait cover card with the template name under it. A gradient border marks
 * the selected template.
 */
@Composable
internal fun TemplateGridItem(
        modifier: Modifier,
        template: Template,
        isSelected: Boolean,
        onClick: (Template) -> Unit,
) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // This composition is used only while the cover image is still loading.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886085))
        // Coil caches the cover on disk and crossfades it in, showing the video_thumbnail drawable
        // until the image is ready.
        val painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                        .data(template.coverImage)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .crossfade(true)
                        .build(),
                placeholder = painterResource(R.drawable.video_thumbnail),
        )

        // Unselected items still get a 2.dp border, but it is drawn with a transparent brush.
        val borderBrush =
                if (isSelected) {
                        Brush.linearGradient(listOf(Color.Blue, Color.Green, Color.Yellow))
                } else {
                        SolidColor(Color.Transparent)
                }

        Column(
                modifier =
                        modifier
                                .clickable {
                                        // Ignore clicks while the screen isn't resumed
                                        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                                // The click hands back the whole Template, and
                                                // TemplatesScreen takes its templateUuid as the new
                                                // selection.
                                                onClick(template)
                                        }
                                }
                                .border(
                                        width = 2.dp,
                                        brush = borderBrush,
                                        shape = RoundedCornerShape(16.dp),
                                )
                                .background(AppColors.cardBackground, RoundedCornerShape(16.dp)),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
                // The 9:16 aspect ratio gives a portrait card whose height follows the grid column
                // width.
                Card(
                        modifier = Modifier.aspectRatio(9f / 16f),
                        shape = RoundedCornerShape(16.dp),
                ) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                Image(
                                        modifier = Modifier.fillMaxSize(),
                                        painter = painter,
                                        contentDescription = null,
                                        contentScale = ContentScale.Crop,
                                )
                                // painter.state is read during composition, so the item recomposes
                                // as loading moves on. The Lottie loop shows only in the Loading
                                // state and is removed on success or error.
                                if (painter.state is AsyncImagePainter.State.Loading) {
                                        LottieAnimation(
                                                composition = composition,
                                                iterations = LottieConstants.IterateForever,
                                        )
                                }
                        }
                }
                // Long names are cut to a single line with an ellipsis.
                Text(
                        modifier = Modifier.padding(vertical = 8.dp),
                        text = template.templateName,
                        color = AppColors.text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall,
                )
        }
}

/**
 * Horizontal strip of small thumbnails. Its click callback receives only the templateUuid, and any
 * return value is ignored.
 */
@Composable
fun TemplatesRowList(
        templates: List<Template>,
        query: String?,
        onTemplateClick: (String) -> Any?,
) {
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()

        // Find the selected template and scroll to its position
        LaunchedEffect(query) {
                // Yields -1 when query is null or not in the list, and then the row stays where it
                // is.
                val currentIndex = templates.indexOfFirst { it.templateUuid == query }

                if (currentIndex != -1) {
                        // Like the grid, this rescrolls only when query changes, not when
                        // templates changes.
                        coroutineScope.launch { listState.animateScrollToItem(currentIndex) }
                }
        }

        LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
                // Adapts the item's Template callback into the id-based callback this list
                // exposes.
                items(templates) { template ->
                        TemplateRowItem(
                                modifier = Modifier,
                                template = template,
                                isSelected = template.templateUuid == query,
                                onClick = { onTemplateClick(it.templateUuid) },
                        )
                }
        }
}

/**
 * Row thumbnail that reuses the grid item's image loading and border logic. Unlike the grid item,
 * it passes every click through without checking the lifecycle state.
 */
@Composable
internal fun TemplateRowItem(
        modifier: Modifier,
        template: Template,
        isSelected: Boolean,
        onClick: (Template) -> Unit,
) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886085))
        val painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                        .data(template.coverImage)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .crossfade(true)
                        .build(),
                placeholder = painterResource(R.drawable.video_thumbnail),
        )

        val borderBrush =
                if (isSelected) {
                        Brush.linearGradient(listOf(Color.Blue, Color.Green, Color.Yellow))
                } else {
                        SolidColor(Color.Transparent)
                }

        // With a fixed height of 100.dp and a 9:16 ratio, each thumbnail is 56.25.dp wide. The
        // border is drawn on the card's outer bounds, with corners matching the card shape.
        Card(
                modifier =
                        modifier.clickable { onClick(template) }
                                .height(100.dp)
                                .aspectRatio(9f / 16f)
                                .border(
                                        width = 2.dp,
                                        brush = borderBrush,
                                        shape = RoundedCornerShape(8.dp),
                                ),
                shape = RoundedCornerShape(8.dp),
        ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Image(
                                modifier = Modifier.fillMaxSize(),
                                painter = painter,
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                        )
                        // The loading animation is removed once Coil leaves the Loading state.
                        if (painter.state is AsyncImagePainter.State.Loading) {
                                LottieAnimation(
                                        composition = composition,
                                        iterations = LottieConstants.IterateForever,
                                )
                        }
                }
        }
}

/**
 * Single-row header with a back icon, the title and then the grid and info icons. The weighted
 * title takes all spare width, which keeps the three 32.dp icons pinned to the edges.
 */
@Composable
fun TopBar(onFaqClick: () -> Unit, onGridViewClick: () -> Unit, onBackClick: () -> Unit) {
        Column(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                horizontalAlignment = Alignment.Start,
        ) {
                Row(
                        verticalAlignment = Alignment.CenterVertically,
                ) {
                        Icon(
                                modifier = Modifier.clickable { onBackClick() }.size(32.dp),
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = "Navigate Back",
                                tint = AppColors.icon,
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        Text(
                                modifier = Modifier.weight(1f),
                                text = stringResource(R.string.home_page_title),
                                color = AppColors.text,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleLarge,
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        Icon(
                                modifier = Modifier.clickable { onGridViewClick() }.size(32.dp),
                                painter = painterResource(R.drawable.baseline_grid_view_24),
                                contentDescription = "Navigate Back",
                                tint = AppColors.icon,
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        Icon(
                                modifier = Modifier.clickable { onFaqClick() }.size(32.dp),
                                painter = painterResource(R.drawable.baseline_info_24),
                                contentDescription = "Navigate Back",
                                tint = AppColors.icon,
                        )
                }
        }
}

/**
 * Pages through template videos starting at startTemplateId. It reports the current page's id as
 * viewed, and reports each page's id as played the first time its video starts.
 */
@Composable
fun VideoCarousel(
        modifier: Modifier,
        templates: List<Template>,
        startTemplateId: String?,
        onTemplateViewed: (String) -> Unit,
        onTemplatePlayed: (String) -> Any?,
) {
        // A matching id gives its index, for example 2 for the third template, while a null or
        // unknown id falls back to page 0.
        val startIndex = templates.indexOfFirst { it.templateUuid == startTemplateId }.takeIf { it >= 0 } ?: 0

        // initialPage is used only when the state is first created. The page-count lambda reads
        // templates.size on demand, so the pager follows a list that grows after loading.
        val pagerState = rememberPagerState(initialPage = startIndex) { templates.size }

        // Scroll to the selected item
        LaunchedEffect(pagerState, startIndex) { pagerState.scrollToPage(startIndex) }

        // Report the template shown on the current page, again once the templates arrive
        LaunchedEffect(pagerState.currentPage, templates) {
                // getOrNull covers an empty list and a current page beyond a list that has shrunk,
                // and no view is reported in those cases.
                templates.getOrNull(pagerState.currentPage)?.let { template -> onTemplateViewed(template.templateUuid) }
        }

        // The 64.dp side padding lets neighbouring pages show at the edges.
        // beyondViewportPageCount = 1 keeps one extra page composed on each side, so their players
        // are built and prepared before they are swiped in.
        HorizontalPager(
                state = pagerState,
                modifier = modifier,
                contentPadding = PaddingValues(horizontal = 64.dp),
                beyondViewportPageCount = 1,
        ) { pageIndex ->
                val template = templates[pageIndex]
                // Only the current page gets shouldPlayFirstVideo = true, so neighbours prepare
                // without playing. A null mp4Url becomes an empty uri.
                VideoPlayer(
                        modifier = Modifier.fillMaxSize().padding(8.dp),
                        uri = template.mp4Url.orEmpty(),
                        title = template.templateName,
                        shouldPlayFirstVideo = pageIndex == pagerState.currentPage,
                        onVideoStartedPlaying = { onTemplatePlayed(template.templateUuid) },
                )
        }
}

/**
 * Plays one uri in an embedded PlayerView and shows the title over it until playback first starts.
 * playWhenReady follows shouldPlayFirstVideo and the host lifecycle.
 */
@Composable
fun VideoPlayer(
        modifier: Modifier,
        uri: String,
        title: String,
        shouldPlayFirstVideo: Boolean,
        onVideoStartedPlaying: () -> Unit,
) {
        val context = LocalContext.current
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val showOverlay = remember { mutableStateOf(true) }
        // One ExoPlayer per VideoPlayer instance, remembered without a key, so it lives as long as
        // this composable stays in composition.
        val player = remember { ExoPlayer.Builder(context).build() }

        // Hides the overlay once playback starts
        val playerListener = remember {
                // Remembered so that the same listener instance is later passed to removeListener.
                object : Player.Listener {
                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                                // This fires on every switch into playing, including after
                                // buffering or a pause, so only the first one, while the overlay
                                // still shows, calls onVideoStartedPlaying.
                                if (isPlaying && showOverlay.value) {
                                        showOverlay.value = false
                                        onVideoStartedPlaying()
                                }
                        }
                }
        }

        // player never changes, so this runs once. Disposal removes the listener and releases the
        // player when the page leaves composition, such as when it moves more than one page past
        // the viewport.
        DisposableEffect(player) {
                player.addListener(playerListener)
                onDispose {
                        player.removeListener(playerListener)
                        player.release()
                }
        }

        // A new uri replaces the media item and prepares again. showOverlay is not reset here, so
        // a changed uri neither brings the title back nor reports playback a second time.
        DisposableEffect(uri) {
                player.setMediaItem(MediaItem.fromUri(uri))
                player.prepare()
                onDispose {}
        }

        DisposableEffect(shouldPlayFirstVideo) {
                // When a page stops being current, this flips to false and the video pauses at its
                // position, then resumes from there when the page is current again.
                player.playWhenReady = shouldPlayFirstVideo
                onDispose {}
        }

        // Pausing sets playWhenReady to false, and resuming sets it back from
        // shouldPlayFirstVideo, so the current page plays again.
        DisposableEffect(lifecycle, shouldPlayFirstVideo) {
                // shouldPlayFirstVideo is also a key, so the observer is rebuilt with the latest
                // value. A newly added lifecycle observer is brought up to the current state, so
                // registering while resumed delivers ON_RESUME right away.
                val observer = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_PAUSE) {
                                player.pause()
                        } else if (event == Lifecycle.Event.ON_RESUME) {
                                player.playWhenReady = shouldPlayFirstVideo
                        }
                }
                lifecycle.addObserver(observer)
                onDispose { lifecycle.removeObserver(observer) }
        }

        Box(modifier = modifier) {
                // The factory runs once per view, and that is enough because the player instance
                // never changes.
                AndroidView(
                        factory = { ctx -> PlayerView(ctx).also { it.player = player } },
                        modifier = Modifier.matchParentSize(),
                )

                // overlay fades out after playback starts
                AnimatedVisibility(
                        visible = showOverlay.value,
                        enter = fadeIn(tween(200)),
                        exit = fadeOut(tween(1000)),
                ) {
                        // The title fades in over 200 ms and fades out over 1000 ms once the
                        // overlay flag clears.
                        Text(text = title, color = AppColors.text)
                }
        }
}
