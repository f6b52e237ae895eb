package app.editvideo.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.media3.common.Player

/** Releases the player when its effect leaves the composition (every kind alike). */
class PlayerDisposable(private val player: Player, @Suppress("UNUSED_PARAMETER") kind: Int = 0) : DisposableEffectResult {
    override fun dispose() = player.release()
}

/** Removes the observer from the lifecycle when its effect leaves the composition (every kind alike). */
class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleObserver,
    @Suppress("UNUSED_PARAMETER") kind: Int = 0,
) : DisposableEffectResult {
    override fun dispose() = lifecycle.removeObserver(observer)
}

typealias PlayerRelease = PlayerDisposable

typealias ObserverRemoval = LifecycleObserverDisposable
