/*
 * Adds one lazy item per voice, and each item is drawn by a fresh VoiceItemsContent built from the
 * same arguments.
 */
package app.prisarix.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import com.brilavio.shortx.domain.model.Voice
import com.brilavio.shortx.domain.model.VoiceTag

class VoiceListContent(
    private val selectedId: Int,
    private val selectedState: MutableIntState,
    private val voices: List<Voice>,
    private val onTagClick: (Voice) -> Unit
) {
    fun LazyListScope.Content() {
        // Keys items by voice id so that row state follows its voice when the list changes; ids
        // must be unique, because a lazy list rejects duplicate keys.
        items(
            count = voices.size,
            key = { index -> voices[index].id }
        ) { index ->
            VoiceItemsContent(
                selectedId,
                selectedState,
                voices,
                onTagClick
            ).run {
                Content(index)
            }
        }
    }
}
