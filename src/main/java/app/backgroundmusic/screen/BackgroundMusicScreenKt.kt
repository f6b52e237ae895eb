/*
 * Shows a list of background music tracks, each row with its own preview player, and also provides
 * a back-arrow header. BackgroundMusicScreen hands its inputs to BackgroundMusicContent inside
 * AppScaffold. SoundList keeps one playing index for all rows and turns each row's play-icon taps
 * into that index. Each BackgroundMusicItem only learns whether it is playing, and from that flag
 * drives its own ExoPlayer's play, pause, volume and lifecycle handling. Tapping a row's body goes
 * straight to the caller's click callback, apart from previewing.
 */
package app.backgroundmusic.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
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
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.BackgroundMusic
import app.navigation.PopBackStack
import app.navigation.VoiceNavigation
import app.navigation.ViewModelStateSetter
import app.ui.theme.AppScaffold
import theme.AppColors

/**
 * Renders one track row and owns its preview player. The parent decides playback through
 * isPlaying. The play icon only reports a tap, with the state it showed, through
 * onBackgroundMusicItemPlayClick. Tapping the rest of the row reports the track through
 * onBackgroundMusicItemClick.
 */
@Composable
fun BackgroundMusicItem(
    modifier: Modifier,
    music: BackgroundMusic,
    volume: Float,
    highlighted: Boolean,
    isPlaying: Boolean,
    onBackgroundMusicItemClick: (BackgroundMusic?) -> Unit,
    onBackgroundMusicItemPlayClick: (BackgroundMusic?, Boolean?) -> Unit,
) {
    val context = LocalContext.current
    // This is the Lifecycle itself rather than its owner; the pause/resume observer below is
    // attached to it.
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
    // The player is created once per track of the item, as the track's effect below releases it. It
    // takes the volume here, and LaunchedEffect(volume) applies any later volume.
    val player = remember(music.url) { ExoPlayer.Builder(context).build().apply { this.volume = volume } }

    // Remembered so the row's press state and ripple survive recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // Runs once on first composition and again only when isPlaying changes, so the player follows
    // the parent's single playing index. When another row becomes the playing one, this row
    // receives false and pauses.
    LaunchedEffect(isPlaying) {
        if (isPlaying) player.play() else player.pause()
    }

    LaunchedEffect(volume) { player.volume = volume }

    // Loads the track of this item; its player is released when the track changes or the item leaves
    // the composition.
    DisposableEffect(music.url) {
        // A new URL replaces the media item and prepares it. Setting playWhenReady to the current
        // flag means a newly loaded track starts on its own only if this row is already the
        // playing one.
        player.setMediaItem(MediaItem.fromUri(music.url))
        player.prepare()
        player.playWhenReady = isPlaying
        onDispose { player.release() }
    }

    // Pauses playback while the screen is in the background.
    DisposableEffect(lifecycleOwner, player) {
        // Only ON_PAUSE and ON_RESUME are handled; every other lifecycle event leaves the player
        // as it is.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                player.pause()
            } else if (event == Lifecycle.Event.ON_RESUME && isPlaying) {
                player.play()
            }
        }
        lifecycleOwner.addObserver(observer)
        onDispose { lifecycleOwner.removeObserver(observer) }
    }

    // Rows that are not highlighted still get a 1 dp border, only transparent, so toggling the
    // highlight changes colour without shifting the layout.
    val border = if (highlighted) {
        Brush.linearGradient(colors = listOf(Color.Blue, Color.Green, Color.Yellow))
    } else {
        SolidColor(Color.Transparent)
    }

    // The modifiers apply border, then padding, then clickable, so the click area sits inside the
    // 8 dp padding. Taps on that padding ring do not call onBackgroundMusicItemClick.
    Box(
        modifier = modifier
            .border(
                1.dp,
                border,
                RoundedCornerShape(16.dp)
            )
            .padding(8.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current, onClick = { onBackgroundMusicItemClick(music) }),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,

        ) {
            // A row whose name contains "No music", in any letter case, gets a static icon with no
            // click handler, so that row can never be previewed.
            if (!music.name.contains("No music", ignoreCase = true)) {
                // Each icon passes the state it was showing. True from the sound-on icon means
                // stop, and false from the sound-off icon means start; SoundList turns that value
                // into the new playing index.
                if (isPlaying) {
                    Image(
                        painter = painterResource(id = R.drawable.btn_sound_on),
                        contentDescription = "Pause Sound",
                        modifier = Modifier
                            .size(32.dp)
                            .clickable(
                                onClick = {
                                    onBackgroundMusicItemPlayClick(
                                        music,
                                        true
                                    )
                                },
                            )
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.btn_sound_off),
                        contentDescription = "Play Sound",
                        modifier = Modifier
                            .size(32.dp)
                            .clickable(
                                onClick = {
                                    onBackgroundMusicItemPlayClick(
                                        music,
                                        false
                                    )
                                },
                            )
                    )
                }
            } else {
                Image(
                    painter = painterResource(id = R.drawable.btn_restablecer_sonido),
                    contentDescription = "Sound Off",
                    modifier = Modifier
                        .size(32.dp)
                )
            }

            Spacer(modifier = Modifier.width(16.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = music.name,
                    color = AppColors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Tags are joined with the default ", " separator, so "calm" and "piano" give
                // "calm, piano". An empty tag list joins to an empty string, and the no-label text
                // is shown instead.
                if (music.tags.joinToString { it.tag }.isNotBlank()) {
                    Text(
                        text = music.tags.joinToString { it.tag },
                        color = AppColors.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall
                    )
                } else {
                    Text(
                        text = stringResource(R.string.no_label_text),
                        color = AppColors.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}


/**
 * Places BackgroundMusicContent inside AppScaffold. Calling it with all the screen inputs returns
 * a function, which is then applied to the scaffold's padding values and insets.
 */
@Composable
fun BackgroundMusicScreen(
    backgroundMusicState: BackgroundMusicList,
    selectedIndex: Int?,
    volume: Float,
    repository: ViewModelStateSetter,
    repositoryOther: ViewModelStateSetter,
    voiceNavigation: VoiceNavigation,
    popBackStack: PopBackStack
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    AppScaffold { paddingValues, insets ->
        BackgroundMusicContent(popBackStack, backgroundMusicState, volume, selectedIndex, repository, repositoryOther, lifecycleOwner, voiceNavigation)(paddingValues, insets)
    }
}

/**
 * Lists the tracks and allows at most one preview at a time, because all rows read the same
 * playing index.
 */
@Composable
fun SoundList(
    modifier: Modifier,
    backgroundMusicList: List<BackgroundMusic>,
    volume: Float,
    selectedIndex: Int,
    onBackgroundMusicItemClick: (BackgroundMusic?) -> Unit,
) {
    // Index of the item whose preview is playing, -1 when none.
    val listIndesState = remember {
        mutableIntStateOf(-1)
    }
    LazyColumn(
        modifier = modifier.background(Color.Transparent),
    ) {
        // Highlighting compares each track's id with selectedIndex, not with its position in the
        // list. Example: with listIndesState at 0, a tap on row 2's sound-off icon sets it to 2,
        // so row 0 recomposes with isPlaying false and pauses while row 2 plays. A tap on row 2's
        // sound-on icon then sets -1, and nothing plays.
        itemsIndexed(backgroundMusicList) { index, music ->
            BackgroundMusicItem(
                modifier = Modifier,
                music = music,
                volume = volume,
                highlighted = music.id == selectedIndex,
                isPlaying = listIndesState.intValue == index,
                onBackgroundMusicItemClick = onBackgroundMusicItemClick,
                onBackgroundMusicItemPlayClick = { _, playing ->
                    listIndesState.intValue = if (playing == true) -1 else index
                },
            )
        }
    }
}

/**
 * Header row with a back arrow and the sounds title; whatever onBackClick returns is ignored.
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Any?,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Navigate Back",
            tint = AppColors.iconTint,
            modifier = Modifier
                .clickable { onBackClick() }
                .size(32.dp)
        )

        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = stringResource(R.string.txt_sounds),
            color = AppColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
