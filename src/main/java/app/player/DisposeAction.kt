package app.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player

/** What the player's listeners are. */
typealias PlayerEventListener = Player.Listener

/** Removes [listener] from [player] when its effect leaves the composition; [kind] tells the players apart. */
class DisposeAction(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val player: Player,
    private val listener: Player.Listener,
) : DisposableEffectResult {
    override fun dispose() = player.removeListener(listener)
}
