/*
 * Composable that passes all of its arguments unchanged to VoiceItem; onSelect receives a voice
 * id, which may be null, and an all-filtered flag.
 */
package app.prisarix.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilavio.shortx.domain.model.Voice
import com.brilavio.shortx.domain.model.VoiceTag

@Composable
fun VoiceItemContent(
    modifier: Modifier,
    voice: Voice,
    selected: Boolean,
    playing: Boolean,
    onTagClick: (VoiceTag) -> Unit,
    onSelect: (voiceId: Int?, allFiltered: Boolean) -> Unit
) {
    VoiceItem(
        modifier, voice, selected, playing, onTagClick, onSelect
    )
}
