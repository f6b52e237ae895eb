/*
 * Builds the video details screen in Compose: an animated backdrop, a top bar with a back arrow, a
 * title and an overflow menu, the screen body with a bottom sheet, and an ExoPlayer-backed player.
 * VideoDetailsScreen owns the sheet-open flag, passes it into the body content, and shows the
 * sheet while the flag is true. TopBar keeps the menu flag, the press offset and the item size in
 * remembered state, which the more-menu content receives and the DropdownMenu reads to place
 * itself. VideoPlayer builds one player per composition and ties effects to the URL, the player
 * and the lifecycle, and it shows an overlay while the controls are visible.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import app.editor.ComposeActionLambda
import app.media.MediaEffectLambda
import app.automation.VideoState
import app.navigation.VideoActionHandler
import app.navigation.NavigateToFeedback
import app.navigation.NavigateToEditVideo
import app.navigation.PopBackStackAction
import app.signin.SettingsAction as PlayerStateInit
import androidx.compose.animation.core.LinearEasing
import app.ui.theme.AppScaffold as ScreenContent
import app.model.MenuItem as ActionItem
import app.ui.theme.AppColors

/**
 * Fills all of its bounds with a colour that moves linearly from transparent to the accent colour
 * over 10000 ms and then back, forever, because RepeatMode.Reverse plays each next pass backwards.
 * For example, 5000 ms into the first pass the colour is halfway between the two.
 */
@Composable
internal fun AnimatedBg() {
    val bgColorPrimary = Color.Transparent
    val bgColorSecondary = AppColors.backgroundAccent
    val transition = rememberInfiniteTransition()
    val color by transition.animateColor(
        initialValue = bgColorPrimary,
        targetValue = bgColorSecondary,
        animationSpec = infiniteRepeatable(
            animation = tween(10000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )
    // The colour is read inside the draw lambda, so each animation frame redraws only the
    // rectangle and does not recompose the function.
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawRect(brush = SolidColor(color))
    }
}

/**
 * Back-arrow row whose title and overflow menu appear only once the state holds a video. The Box
 * wrapper lets the DropdownMenu sit over the row.
 */
@Composable
internal fun TopBar(
    videoState: VideoState,
    onDeleteVideoClick: () -> Unit,
    onSubmitFeedbackClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // Remembered so the same source reaches MenuSheetLambda on every recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // These three states are handed to VideoMoreMenuContent typed as MutableState<Any?>. The
    // DropdownMenu below reads the same objects, so whatever that content writes controls the
    // menu's visibility and position.
    val isMenuOpen = remember { mutableStateOf(false) }
    val pressOffset = remember { mutableStateOf(Offset.Zero) }
    val itemHeight = remember { mutableStateOf(Size.Zero) }
    val density = LocalDensity.current

    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Navigate Back",
                tint = AppColors.iconTint,
                modifier = Modifier
                    .clickable { onCloseClick() }
                    .size(32.dp)
                    .align(Alignment.Top)
            )
            // Both the title and the menu button fade in when videoState.video turns non-null and
            // fade out if it returns to null. The weight makes the title take all width left over
            // by the icons and the spacer.
            AnimatedVisibility(
                modifier = Modifier.weight(1f).padding(start = 10.dp),
                visible = videoState.video != null,) {
                with(VideoNameTitle(videoState)) { invoke() }
            }

            Spacer(
                modifier = Modifier.width(8.dp)
            )
            AnimatedVisibility(modifier = Modifier.align(Alignment.Top), visible = videoState.video != null) {
                with(VideoMoreMenuContent(
                    videoState,
                    isMenuOpen,
                    pressOffset as MutableState<Any?>,
                    itemHeight as MutableState<Any?>
                )) { invoke() }
            }
        }

        // The menu is composed only while the flag is true, so expanded is always true here.
        // Dismissing it clears the flag, which removes it from composition.
        if (isMenuOpen.value) {
            val items = listOf(
                ActionItem(
                    text = "Submit Feedback",
                    onClick = { onSubmitFeedbackClick() }, icon = { SubmitFeedbackContent.instance() }
                ),
                ActionItem(
                    text = "Delete Video",
                    onClick = { onDeleteVideoClick() },
                    icon = { DeleteVideoContent.instance() }
                )
            )

            // Menu opens at the press position, shifted up by the item height
            DropdownMenu(
                expanded = isMenuOpen.value,
                onDismissRequest = { isMenuOpen.value = false },
                offset = with(density) {
                    // The pixel values are converted to dp with the current density. For example,
                    // a press at (300, 600) px with an item height of 120 px at density 2 gives
                    // DpOffset(150.dp, 300.dp - 60.dp = 240.dp).
                    DpOffset(
                        pressOffset.value.x.toDp(),
                        pressOffset.value.y.toDp() - itemHeight.value.height.toDp()
                    )
                }
            ) {
                // The lambda is built with the menu flag and is invoked in the DropdownMenu's
                // ColumnScope through this.
                MenuSheetLambda(
                    items,
                    interactionSource,
                    isMenuOpen,
                    0
                ).invoke(this)
            }
        }
    }
}



/**
 * Main screen composable for video details
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoDetailsScreen(
    videoState: VideoState,
    deleteVideoState: DeleteVideoState,
    exportState: ExportState,
    videoUrl: String?,
    onAction: VideoActionHandler,
    navigateToFeedback: NavigateToFeedback,
    onVideoAction: VideoActionHandler,
    navigateToEditVideo: NavigateToEditVideo?,
    road: PopBackStackAction,
) {
    // The context is needed by LoadEffect, and the lifecycle owner is passed down to the body
    // content.
    val context = LocalContext.current

    val lifecycleOwner = LocalLifecycleOwner.current

    val scope = rememberCoroutineScope()
    // The same scope and sheet state are handed to VideoSheetContent, so the sheet's content acts
    // on the very sheet that shows it.
    val sheetState = rememberModalBottomSheetState()
    val isSheetOpen = remember { mutableStateOf(false) }

    // Runs again whenever videoState changes
    LaunchedEffect(videoState) {
       // Runs in the coroutine of the LaunchedEffect. When videoState changes by equality, the
       // running call is cancelled and a new one starts.
       LoadEffect(videoState, context)
    }

    // A null navigateToEditVideo is replaced by an empty lambda, so the body always receives a
    // callable. The padding and insets from the scaffold are passed straight through to the built
    // content.
    ScreenContent(
        content = { paddingValues, insets -> VideoDetailsContent(
            videoState,
            navigateToFeedback,
            road,
            deleteVideoState,
            videoUrl,
            isSheetOpen,
            exportState,
            lifecycleOwner,
            onVideoAction,
            navigateToEditVideo ?: {}
        )(paddingValues, insets) }
    )

    // The sheet exists only while the flag is true. The body content gets the same flag, so it can
    // open the sheet by setting it.
    if (isSheetOpen.value) {
        ModalBottomSheet(
            onDismissRequest = { isSheetOpen.value = false },
            sheetState = sheetState,
            containerColor = AppColors.sheetBackground,
            content = { VideoSheetContent(
                scope,
                sheetState,
                isSheetOpen,
                onAction,
                deleteVideoState
            ) }
        )
    }
}

/**
 * Hosts an ExoPlayer in an AndroidView inside a box with rounded corners, and overlays thumbnail
 * content that fades in over 200 ms and fades out over 1000 ms as the controller's visibility
 * changes.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    modifier: Modifier = Modifier,
    videoUrl: String,
    thumbnailUrl: String?
) {
    // Context and lifecycle access
    val context = LocalContext.current
    // The lifecycle object is the key of the third effect, so that effect is rebuilt if the
    // owner's lifecycle changes.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Initialize and remember the player instance
    val player = remember { ExoPlayer.Builder(context).build() }

    // rememberSaveable keeps this value across configuration changes, while the remembered player
    // above is rebuilt after one.
    val videoPrepared = rememberSaveable(init = PlayerStateInit(context, 1))
    val isControllerVisible = remember { mutableStateOf(true) }
    // Remembered so that one listener instance writes into isControllerVisible. The player effect
    // below is keyed on player, so it registers this listener once per player.
    val controllerVisibilityListener = remember { ControlsVisibility(isControllerVisible) }

    // Re-run when the video URL changes
    DisposableEffect(videoUrl, MediaEffectLambda(videoUrl, player, videoPrepared, 3) as DisposableEffectScope.() -> DisposableEffectResult)

    // Controller visibility listener tied to the player
    DisposableEffect(
        player,
        ComposeActionLambda(
            3,
            player,
            controllerVisibilityListener
        ) as DisposableEffectScope.() -> DisposableEffectResult
    )

    // Manage player lifecycle
    DisposableEffect(lifecycle, MediaEffectLambda(lifecycle, player, videoPrepared, 4) as DisposableEffectScope.() -> DisposableEffectResult)

    // The clip rounds the corners of both the player view and the overlay, since both are drawn
    // inside this box.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp)), contentAlignment = Alignment.TopStart,
    ) {
        // AndroidView hosting the player view
        AndroidView(
            factory = PlayerViewFactory(player, 0),
            modifier = Modifier.fillMaxWidth(),
        )

        // Overlay shown while the controller is visible
        AnimatedVisibility(
            visible = isControllerVisible.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 200
                )
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 1000
                )
            )
        ) {
            // A null thumbnailUrl is passed on as a string through orEmpty, so the content always
            // gets a non-null value.
            with(VideoThumbnailContent(thumbnailUrl.orEmpty())) { VideoThumbnailContent() }
        }
    }
}
