/*
 * Effect body that registers a fresh observer driving the player's playWhenReady, then returns a
 * disposable holding the lifecycle and that observer.
 */
package app.editvideo.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer

class PlayerLifecycleEffect(private val lifecycle: Lifecycle, private val player: ExoPlayer, private val playWhenReady: Boolean
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = PlayerLifecycleObserver(player, playWhenReady)
        // If the lifecycle has already started, adding the observer replays ON_START at once, so
        // playWhenReady is set immediately.
        lifecycle.addObserver(observer)
        return LifecycleObserverDisposable(lifecycle, observer)
    }
}
