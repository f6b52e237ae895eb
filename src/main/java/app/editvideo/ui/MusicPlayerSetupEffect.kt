/*
 * Disposable effect body that loads one music track into the given player, prepares it and sets
 * whether playback starts once ready.
 */
package app.editvideo.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.brilavio.shortx.domain.model.BackgroundMusic

class MusicPlayerSetupEffect(
    private val music: BackgroundMusic,
    private val player: ExoPlayer,
    private val playWhenReady: Boolean
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // setMediaItem replaces the player's current item, so prepare must follow before the new
        // track can play.
        player.setMediaItem(MediaItem.fromUri(music.url))
        player.prepare()
        player.playWhenReady = playWhenReady
        return PlayerDisposable(player)
    }
}
