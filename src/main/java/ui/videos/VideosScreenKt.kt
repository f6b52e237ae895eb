/*
 * Renders a screen that lists videos under a row of status filter chips, with a top bar and a
 * floating action button that starts video generation. VideosScreen owns the FAB visibility flag
 * and hands a setter to VideoList, which flips it as the list scrolls. Chip taps leave the screen
 * through colorConverter and video taps through navigateToVideoDetails. The screen keeps no
 * selection or list of its own, so new filters and videos only appear when the caller passes new
 * state. VideoItem draws each row: a Coil-loaded thumbnail with a Lottie overlay while loading,
 * the name, update time, an optional duration and a status badge whose dot colour comes from a hex
 * string.
 */
package ui.videos

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.rememberLottieComposition as rememberRawComposition
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.brilavio.shortx.domain.model.Video
import app.shared.components.ProfileIcon as IconLabel
import app.credits.CreditsUiState
import filter.FilterOption
import app.ui.theme.DefaultBrush
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import app.ui.theme.FabColor
import app.ui.theme.StatusBackgroundColor
import app.ui.theme.StatusBorderColor
import app.ui.theme.StatusDefaultColor
import app.ui.theme.TextColor

/**
 * Shows the videos in a lazy column and turns scroll direction into FAB visibility: moving the
 * first visible index forward hides the FAB, moving it back shows it.
 */
@Composable
fun VideoList(
    videos: List<Video>,
    onFabVisibilityChange: (Boolean) -> Unit,
    onVideoClick: (Video) -> Unit
) {
    val listState = rememberLazyListState()
    // Remembered so the last seen first-visible index survives recompositions; the collector below
    // compares each new index against it and then overwrites it.
    var prevFirstVisibleItemIndex by remember { mutableIntStateOf(0) }
    var prevLastVisibleItemIndex by remember { mutableIntStateOf(0) }

    // Keyed on the list size, so when the count changes (for example 30 videos become 12 after a
    // filter) the list jumps back to the top; new content with the same size does not re-run this.
    LaunchedEffect(videos.size) {
        listState.scrollToItem(0)
    }
    // Keyed on the remembered listState, so the collector starts once and is not restarted on
    // recomposition. The filter drops an index equal to the stored one, including the initial 0
    // emitted before any scroll, so nothing is reported until the user scrolls. Example: 0 to 3
    // hides the FAB, then 3 to 1 shows it.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .filter { it != prevFirstVisibleItemIndex }
            .collect { newIndex ->
                if (newIndex > prevFirstVisibleItemIndex) {
                    onFabVisibilityChange(false) // Ховаємо FAB при скролі вниз (до новіших елементів)
                } else {
                    onFabVisibilityChange(true) // Показуємо FAB при скролі вгору (до старіших елементів або на початок)
                }
                // Stored after the callback so the next comparison is made relative to this
                // position.
                prevFirstVisibleItemIndex = newIndex
            }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .padding(start = 16.dp, end = 16.dp),
        state = listState
    ) {
        // Each row's click lambda captures its own video, so the callback receives the tapped item
        // rather than an index.
        items(videos) { video -> VideoItem(video = video, onVideoClick = { onVideoClick(video) }) }
    }
}

/**
 * Головний публічний композейбл, який об'єднує все.
 */
@Composable
fun VideosScreen(
    userState: CreditsUiState,
    videosState: VideosState,
    selectedFilter: FilterOption,
    callbacks: () -> Unit,
    navigateToVideoDetails: (Video) -> Unit,
    navigation: () -> Unit,
    generateVideo: () -> Unit,
    colorConverter: (FilterOption) -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Written by VideoList through onFabVisibilityChange and read by the Scaffold; while false the
    // FAB is left out of composition entirely rather than drawn invisible.
    var isFabVisible by remember { mutableStateOf(true) }

    LaunchedEffect(key1 = videosState) { }
    LaunchedEffect(key1 = userState) { }

    // The transparent container lets whatever is behind the screen show through, and the padding
    // values applied to the column keep the chips and list clear of the top bar.
    Scaffold(
        topBar = { TopBar(context, callbacks, navigation, userState) },
        floatingActionButton = {
            if (isFabVisible) {
                Fab(generateVideo)
            }
        },
        containerColor = Color.Transparent
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // A tapped chip is forwarded as a FilterOption; the highlight only moves once the
            // caller passes a new selectedFilter back in.
            FiltersList(selectedFilter) { filter -> colorConverter(filter) }
            VideoList(
                videos = videosState.videos,
                onFabVisibilityChange = { isFabVisible = it },
                onVideoClick = { video -> navigateToVideoDetails(video) }
            )
        }
    }
}

/**
 * The chip labels are fixed strings; the selected one is found by matching selectedFilter.name
 * without regard to case, so a name of READY matches "Ready" at index 1. If no label matches,
 * indexOfFirst returns -1 and no chip shows as selected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FiltersList(selectedFilter: FilterOption, onFilterClick: (FilterOption) -> Unit) {
    val filters = listOf("All", "Ready", "Processing", "Failed")
    // Keyed on selectedFilter, so the index is recomputed only when the filter changes; nothing
    // writes to this state afterwards.
    val selectedIndex by remember(selectedFilter) { mutableIntStateOf(filters.indexOfFirst { it.equals(selectedFilter.name, ignoreCase = true) }) }
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(Color.Transparent),  // Задаємо бекґраунд для Box
        contentAlignment = Alignment.TopStart) {  // Вирівнюємо контент Box по верхньому краю
        LazyRow(
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The labels are distinct, so indexOf returns each chip's own position for comparison
            // with the selected index. A tap turns the label back into a FilterOption with
            // getVideoStatusFilter. Selected and unselected chips use the same container and label
            // colours, so the only visible marks of selection are the check icon and the selected
            // border.
            items(filters) { filter ->
                FilterChip(
                    selected = selectedIndex == filters.indexOf(filter),
                    onClick = {
                        onFilterClick(filter.getVideoStatusFilter())
                    },
                    label = {
                        Text(
                            text = filter,
                            style = MaterialTheme.typography.labelSmall,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(2.dp)
                        )
                    },
                    border = FilterChipDefaults.filterChipBorder(
                        enabled = true,
                        selected = selectedIndex == filters.indexOf(filter),
                        borderColor = MaterialTheme.colorScheme.primary
                    ),
                    leadingIcon = {

                        if (selectedIndex == filters.indexOf(filter)) {
                            // Drawn only on the selected chip, which therefore carries a leading
                            // icon that the others lack.
                            Icon(
                                imageVector = Icons.Default.Check,
                                tint = MaterialTheme.colorScheme.primary,
                                contentDescription = null
                            )
                        }
                    },
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = MaterialTheme.colorScheme.surface,
                        labelColor = MaterialTheme.colorScheme.primary,
                        selectedContainerColor = MaterialTheme.colorScheme.surface,
                        selectedLabelColor = MaterialTheme.colorScheme.primary
                    )
                )
            }
        }
    }
}
/**
 * An 8dp dot; RoundedCornerShape(100) means corners of 100 percent, which makes it a circle.
 */
@Composable
fun RoundedBox(color: Color) {
    Box(
        modifier = Modifier
            .size(8.dp)
            .background(
                color = color,
                shape = RoundedCornerShape(100)
            )
    )
}
/**
 * A tap calls generateVideo; the icon has no content description.
 */
@Composable
fun Fab(generateVideo: () -> Unit) {
    FloatingActionButton(
        onClick = { generateVideo() },
        containerColor = FabColor
    ) {
        Icon(Icons.Default.Add, contentDescription = null)
    }
}
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(context: Context, callbacks: () -> Unit, navigation: () -> Unit, userState: CreditsUiState) {
    val lifecycleOwner = LocalLifecycleOwner.current
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        // A transparent app bar whose title comes from SingletonLambda. Its actions slot invokes
        // the composable lambda returned by TopBarRowContent with the row scope as receiver,
        // passing the credits state, lifecycle owner, both callbacks and the context.
        TopAppBar( colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
        ),
            title = {
                SingletonLambda()
            },
            navigationIcon = {
            },
            actions = {
                TopBarRowContent(userState, lifecycleOwner, navigation, callbacks, context).invoke(this)
            },
        )
    }
}

@Composable
fun VideoItem(
    video: Video,
    onVideoClick: () -> Unit
) {
    val thumbnailUrl = video.thumbnailUrl
    val context = LocalContext.current
    // The disk cache is enabled so a thumbnail scrolled back into view can be read from disk
    // instead of being fetched again, and crossfade fades the image in when it arrives.
    val request = ImageRequest.Builder(context)
        .data(thumbnailUrl)
        .diskCachePolicy(CachePolicy.ENABLED)
        .crossfade(true)
        .build()
    val painter = rememberAsyncImagePainter(request)
    // A Lottie composition loaded from a raw resource, drawn over the thumbnail while the image is
    // loading.
    val composition = rememberRawComposition(LottieCompositionSpec.RawRes(2131886085))
    val typography = MaterialTheme.typography
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 8.dp)
            .clickable() {
                onVideoClick.invoke()
            },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {

        // The width is fixed at 100dp, and an aspect ratio of width to height of 0.75 makes the
        // card about 133dp tall. The image is cropped to fill it.
        Card(
            modifier = Modifier
                .width(100.dp)
                .aspectRatio(0.75f / 1f),
            shape = RoundedCornerShape(16.dp),
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                Image(
                    painter = painter,
                    contentDescription = video.videoName,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
                // The overlay appears only in the Loading state; on Success, Error or Empty only
                // the Image painter is left.
                if (painter.state is AsyncImagePainter.State.Loading) {
                    LottieAnimation(
                        composition = composition.value,
                        iterations = LottieConstants.IterateForever,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Long names are cut with an ellipsis after two lines.
            Text(
                text = video.videoName,
                style = typography.bodyLarge,
                color = TextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(video.getTimeAgoVideoUpdated(), color = TextColor, style = typography.bodyMedium, )
            Spacer(modifier = Modifier.height(4.dp))

            // The duration label appears only when statusId is 1; for example a durationSeconds of
            // 45 shows as "45s".
            if (video.statusId == 1) {
                IconLabel(text = "${video.durationSeconds}s", iconRes = 2131231003)
                Spacer(modifier = Modifier.height(8.dp))
            }

            Spacer(modifier = Modifier.height(4.dp))
            // Padding comes after the border in the modifier chain, so it is inner spacing between
            // the border and the dot and text.
            Box(
                modifier = Modifier
                    .background(StatusBackgroundColor)
                    .border(
                        width = 1.dp,
                        color = StatusBorderColor,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(8.dp, 4.dp, 8.dp, 4.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    val brush = DefaultBrush
                    // A null or empty value skips parsing and falls back to the default colour.
                    // For "#FF5722" the hex is six digits, so OR-ing in 0xFF000000 gives the
                    // opaque 0xFFFF5722. An eight-digit value such as "80FF5722" keeps its own
                    // alpha of 0x80. Non-hex text such as "#GG" makes toLong throw, and the catch
                    // returns null.
                    val statusColor = video.statusColorPrimary
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            try {
                                val hex = it.removePrefix("#")
                                val longColor = hex.toLong(16)
                                // Колір без альфа-каналу отримує повну непрозорість
                                Color(if (hex.length <= 6) longColor or 0xFF000000 else longColor)
                            } catch (e: Exception) {
                                null // Якщо не вдалося розпарсити — null
                            }
                        }
                    // The default colour is used whenever parsing produced null.
                    RoundedBox(
                        statusColor ?: StatusDefaultColor
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        video.statusName,
                        color = TextColor,
                        style = typography.bodyMedium,
                    )
                }
            }
        }
    }
}
