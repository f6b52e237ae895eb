/*
 * Renders one row of the lazy voice list. It picks the voice by index, works out its selected and
 * playing flags, and hands them to VoiceItem with 8 dp vertical padding.
 */
package app.prisarix.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brilavio.shortx.domain.model.Voice
import com.brilavio.shortx.domain.model.VoiceTag
import app.editvideo.ui.IntStateSetter

class VoiceItemsContent(
    private val selectedId: Int,
    private val selectedState: MutableIntState,
    private val voices: List<Voice>,
    private val onTagClick: (Voice) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val voice = voices[index]
        val modifier = Modifier.padding(
            start = 0.dp,
            top = 8.dp,
            end = 0.dp,
            bottom = 8.dp
        )
        // selectedId is a fixed snapshot, while selectedState is read on each composition, so a
        // change to the state recomposes only the playing flag.
        val selected = voice.id == selectedId
        val playing = voice.id == selectedState.intValue

        // Remembered so that the same setter instance is kept across recompositions of this item.
        val onSelect = remember { IntStateSetter(selectedState, 2) }
        VoiceItem(
            modifier, voice, selected, playing, { onTagClick(it) },
            onSelect
        )
    }

}
