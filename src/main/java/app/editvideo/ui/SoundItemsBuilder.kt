/*
 * Composes one row of the lazy sound list for an index. It looks up that sound, works out whether
 * it is playing and whether it is selected, and passes the row to ImageListSheet.soundItem. Both
 * row callbacks are kept in remembered slots inside a replace group so they survive recomposition.
 */
package app.editvideo.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import feedback.ModifierHelpers
import com.brilavio.shortx.domain.model.BackgroundMusic

class SoundItemsBuilder(
    private val sounds: List<BackgroundMusic>,
    private val volume: Float,
    private val selectedId: Int,
    private val onSelect: (Any?) -> Unit,
    private val selectedIndexState: MutableIntState
) : Function4<LazyItemScope?, Int?, Composer?, Int?, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope?, intValue: Int?, composer: Composer?, intValue2: Int?) {
        var flags = intValue2!!
        // If the caller gave no change bits for the index (the 0x70 slot), they are filled in
        // here: 32 when the index differs from the last composition, 16 when it is the same.
        if (flags and 0x70 == 0) {
            flags = flags or if (composer!!.changed(intValue!!)) 32 else 16
        }
        if (!((flags and 0x2D1 == 144) and composer!!.skipping)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1973745178, flags, -1,
                    "com.brilavio.shortx.presentation.video.edit_video.SoundList.<anonymous>.<anonymous> (EditVideoScreen.kt:929)")
            }
            val music = this.sounds[intValue!!]
            val modifier = Modifier.padding(top = 8.dp, bottom = 8.dp)
            // Playing compares the id to the captured selectedId, while selected compares it to
            // the live state, so they can differ: id 5 with selectedId 5 and state 7 is playing
            // but not selected.
            val playing = music.id == this.selectedId
            val selected = music.id == this.selectedIndexState.intValue

            composer.startReplaceGroup(1332761891)
            val restartGroup = composer.changed(this.onSelect)
            @Suppress("UNCHECKED_CAST")
            var onPlay = composer.rememberedValue()
            // The play callback is rebuilt when onSelect has changed or nothing is remembered yet,
            // so it always wraps the current onSelect.
            if (restartGroup || onPlay == Composer.Companion.Empty) {
                onPlay = ClickCallback(this.onSelect, 8)
                composer.updateRememberedValue(onPlay)
            }
            @Suppress("UNCHECKED_CAST")
            onPlay = onPlay as Function1<String?, Unit>

            var onSelect = ModifierHelpers.rememberedValueInGroup(composer, 1332762008)
            // The select setter is created only when the slot is empty and is not rebuilt when
            // onSelect changes; it writes into selectedIndexState.
            if (onSelect == Composer.Companion.Empty) {
                onSelect = IntStateSetter(this.selectedIndexState, 0)
                composer.updateRememberedValue(onSelect)
            }
            @Suppress("UNCHECKED_CAST")
            onSelect = onSelect as Function2<Int?, Boolean?, Unit>
            composer.endReplaceGroup()

            ImageListSheet.soundItem(modifier, music, this.volume, playing, selected, onPlay, onSelect, composer, 1572934)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
