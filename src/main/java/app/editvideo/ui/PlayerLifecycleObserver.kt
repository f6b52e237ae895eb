/*
 * Maps lifecycle events to the player's playWhenReady: ON_START restores the requested value,
 * ON_STOP forces it false, and other events are ignored.
 */
package app.editvideo.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

class PlayerLifecycleObserver(private val player: ExoPlayer, val playWhenReady: Boolean) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> player.playWhenReady = playWhenReady
            // The player is not released, so the next ON_START resumes it.
            Lifecycle.Event.ON_STOP -> player.playWhenReady = false
            else -> {}
        }
    }
}
