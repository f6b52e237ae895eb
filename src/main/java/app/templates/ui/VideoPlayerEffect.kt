/*
 * A DisposableEffect body for an ExoPlayer, with the constructor choosing what it does. The
 * context form only sets play-when-ready and leaves the player untouched on dispose. The voice
 * form loads the voice's URL, prepares the player and sets play-when-ready, then hands disposal to
 * PlayerDisposable.
 */
package app.templates.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import com.brilavio.shortx.domain.model.Voice
import androidx.media3.common.BasePlayer as PlayerBase
import androidx.media3.common.MediaItem as MediaItemFactory
import app.editvideo.ui.PlayerDisposable
import androidx.media3.common.Player as PlaybackEngine

internal class VideoPlayerEffect : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Type 0 leaves voice null, and context must be non-null because invoke dereferences it with
     * !!.
     */
    constructor(player: ExoPlayer, autoPlay: Boolean, context: Context) {
        this.player = player
        this.context = context
        this.autoPlay = autoPlay
        type = 0
    }

    /**
     * Type 1 leaves context null and needs a voice, which invoke dereferences with !!.
     */
    constructor(voice: Voice, player: ExoPlayer, autoPlay: Boolean) {
        this.voice = voice
        this.player = player
        this.autoPlay = autoPlay
        context = null
        type = 1
    }

    private val type: Int
    private val player: ExoPlayer
    private var voice: Voice? = null
    private val context: Context?
    private val autoPlay: Boolean

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        when (type) {
            // Playback starts only when autoPlay is true and the VIDEO_AUTOPLAY flag in the
            // SETTINGS preferences is true; a missing flag counts as false.
            0 -> {
                // The stored setting is only read when autoplay is requested
                (player as PlaybackEngine).setPlayWhenReady(
                    autoPlay && context!!.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE)
                        .getBoolean("VIDEO_AUTOPLAY", false)
                )

                // The dispose block is empty, so leaving composition neither pauses nor releases
                // the player on this path.
                return scope.onDispose {

                }
            }

            else -> {
                // Each run replaces whatever media item the player held with the voice's URL and
                // prepares it again before setting play-when-ready.
                val mediaItem = MediaItemFactory.fromUri(voice!!.url)
                (player as PlayerBase).setMediaItem(mediaItem)
                (player as PlaybackEngine).prepare()
                (player as PlaybackEngine).setPlayWhenReady(autoPlay)
                return PlayerDisposable(player, 4)
            }
        }
    }

}
