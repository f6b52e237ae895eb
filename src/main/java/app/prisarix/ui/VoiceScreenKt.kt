/*
 * Builds the voice picker screen. VoiceScreen wraps VoiceScreenContent in AppScaffold, VoiceList
 * hosts the rows in a LazyColumn, and VoiceItem draws one voice with its own ExoPlayer. VoiceList
 * keeps one int state, starting at -1, and hands it to VoiceListContent along with the voices and
 * the selection callback. Each VoiceItem drives its player from the isPlaying flag it receives. It
 * reports row taps through onVoiceItemClick and play or pause taps through onVoiceItemPlayClick,
 * wrapped by VoiceToggleAction.
 */
package app.prisarix.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.editvideo.ui.PlayerLifecycleEffect
import app.navigation.CreateScriptNavAction
import app.navigation.PopBackStack
import app.navigation.ViewModelStateSetter
import app.templates.ui.VideoPlayerEffect
import app.ui.theme.AppColors
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.Voice
import app.ui.theme.AppScaffold

/**
 * Header row with a 32dp back arrow that calls onBackClick when tapped, and a title that stays on
 * one line and ends in an ellipsis when too long.
 */
@Composable
fun TopBar(
    onBackClick: () -> Unit
){
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Navigate Back",
            modifier = Modifier
                .clickable { onBackClick() }
                .size(32.dp),
            tint = AppColors.iconTint
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(R.string.prisaRix),
            style = MaterialTheme.typography.titleLarge,
            color = AppColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
@Composable
fun VoiceScreen(
    voicesState: VoicesState,
    videoId: Int?,
    viewModel: ViewModelStateSetter,
    viewState: CreateScriptNavAction,
    onBackClick: PopBackStack,
) {


    // The lifecycle owner is read here, during composition, so that VoiceScreenContent gets the
    // owner of the screen that hosts it.
    val lifecycleOwner = LocalLifecycleOwner.current
    // VoiceScreenContent returns a function, and that function is called right away with the
    // scaffold's padding and insets so the content lays itself out inside them.
    AppScaffold { paddingValues, insets ->
        VoiceScreenContent(
            onBackClick,
            voicesState,
            videoId,
            viewModel,
            lifecycleOwner,
            viewState,
        )(paddingValues, insets)
    }
}

@Composable
fun VoiceItem(
    modifier: Modifier,
    voice: Voice,
    isSelected: Boolean,
    isPlaying: Boolean,
    onVoiceItemClick: (Voice) -> Unit,
    onVoiceItemPlayClick: (Int?, Boolean) -> Unit,
) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // remember keeps one player per VoiceItem for as long as the item stays in composition, so
    // recompositions reuse it instead of building a new one each time.
    val exoPlayer = remember {
        ExoPlayer.Builder(context).build()
    }

    val interactionSource = remember {
        MutableInteractionSource()
    }

    // Runs again on every change of isPlaying, so the player starts or stops as soon as the parent
    // flips the flag.
    LaunchedEffect(isPlaying) {
        exoPlayer.playWhenReady = isPlaying
    }

    // Keyed on voice.url, so a new URL tears down the old setup and builds a new one with the same
    // player.
    DisposableEffect(voice.url) {
        app.templates.ui.VideoPlayerEffect(voice, exoPlayer, isPlaying)(this)
    }

    // The observer from PlayerLifecycleEffect is disposed when the lifecycle changes or the item
    // leaves composition, so it does not keep acting on this player.
    DisposableEffect(lifecycle) {
        val observer = app.editvideo.ui.PlayerLifecycleEffect(lifecycle, exoPlayer, isPlaying)(this)
        onDispose {
            observer.dispose()
        }
    }

    // A 1dp border is drawn in both cases, and only its brush changes, so selecting a row does not
    // change its size.
    val border = if (isSelected) {
        Brush.linearGradient(
            colors = listOf(
                Color.Blue,
                Color.Green,
                Color.Yellow
            )
        )
    } else {
        SolidColor(value = Color.Transparent)
    }

    // Modifiers apply from the outside in: the border sits outside the 8dp padding, and the
    // clickable area with its ripple covers only the padded inner content.
    Box(
        modifier = modifier
            .border(width = 1.dp, brush = border, shape = RoundedCornerShape(16.dp))
            .padding(8.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = { onVoiceItemClick(voice) },
            ),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The name is compared without regard to case, so "smart auto-pick" matches too; that
            // row gets a static icon with no play or pause control.
            if (!voice.name.equals("Smart Auto-Pick", ignoreCase = true)) {
                if (isPlaying) {
                    Image(
                        painter = painterResource(id = R.drawable.outline_pause_circle_24),
                        contentDescription = "Pause Voice",
                        modifier = Modifier
                            .size(32.dp)
                            .clickable(onClick = VoiceToggleAction(onVoiceItemPlayClick, voice, 0))
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.play_circle_outline),
                        contentDescription = "Play Voice",
                        modifier = Modifier
                            .size(32.dp)
                            .clickable(onClick = VoiceToggleAction(onVoiceItemPlayClick, voice, 1))
                    )
                }
            } else {
                // This image has no click handler, so tapping it falls through to the row's own
                // click and selects the voice.
                Image(
                    painter = painterResource(id = R.drawable.baseline_auto_mode_24),
                    contentDescription = "Smart Auto-Pick",
                    modifier = Modifier.size(32.dp)
                )
            }

            Spacer(modifier = Modifier.width(16.dp))
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    text = voice.name,
                    style = MaterialTheme.typography.bodyLarge,
                    color = AppColors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // Strips every double quote from each tag before joining, so the tags "\"calm\""
                // and "deep" become calm, deep.
                val tagsText = voice.tags.joinToString(separator = ", ") { it.tag.replace("\"", "") }
                // An empty tag list, or tags made only of quotes, give an empty string, so both
                // the spacer and the label are skipped.
                if (tagsText.isNotBlank()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = voice.tags.joinToString(separator = ", ") { it.tag.replace("\"", "") },
                        style = MaterialTheme.typography.labelSmall,
                        color = AppColors.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }

    }


}

/**
 * videoId is passed on to VoiceListContent along with the shared state; this function does not
 * read it itself.
 */
@Composable
fun VoiceList(
    modifier: Modifier,
    voices: List<Voice>,
    videoId: Int,
    onVoiceItemClick: (Voice) -> Unit,
) {
    // Created once per VoiceList, so every row built by VoiceListContent reads and writes this
    // same int state.
    val isPlaying = remember {
        mutableIntStateOf(-1)
    }

    LazyColumn(
        modifier = modifier.background(color = Color.Transparent),
    ) {
        // Content runs with the VoiceListContent instance as its receiver, inside the LazyColumn's
        // item scope.
        with(VoiceListContent(
            videoId,
            isPlaying,
            voices,
            onVoiceItemClick
        )) { Content() }
    }
}
