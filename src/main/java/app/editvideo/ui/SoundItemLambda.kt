/*
 * Restart lambda that redraws one background-music row when its scope is invalidated, reusing the
 * arguments captured from the previous call.
 */
package app.editvideo.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import app.backgroundmusic.screen.BackgroundMusicItem
import com.brilavio.shortx.domain.model.BackgroundMusic

class SoundItemLambda(
    private val modifier: Modifier,
    private val music: BackgroundMusic,
    private val volume: Float,
    private val isPlaying: Boolean,
    private val isSelected: Boolean,
    private val onPlay: (String) -> Unit,
    private val onSelect: (Int, Boolean) -> Unit,
    private val changedFlags: Int,
    private val kind: Int
) : Function2<Composer?, Int?, Unit> {
    override fun invoke(composer: Composer?, intValue: Int?) {
        // Bit 0 is set on the captured flags before updateChangedFlags adjusts them, and the
        // result goes to whichever row composable runs.
        val updated = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        when (kind) {
            // Kind 0 redraws through ImageListSheet.soundItem; every other kind uses
            // BackgroundMusicItem with the same arguments.
            0 -> ImageListSheet.soundItem(modifier, music, volume, isPlaying, isSelected, onPlay, onSelect, composer, updated)
            else -> BackgroundMusicItem(
                modifier, music, volume, isPlaying, isSelected, onPlay, onSelect, composer, updated
            )
        }
    }
}
