/*
 * Binds a voice to a select callback as a no-argument action.
 */
package app.prisarix.ui

import com.brilavio.shortx.domain.model.Voice

class VoiceToggleAction(
    private val onSelect: (
        voiceId: Int?,
        allFiltered: Boolean,
    ) -> Unit,
    private val voice: Voice,
    private val mode: Int
) : () -> Unit {
    /**
     * Mode 0 sends the voice id with allFiltered false; any other mode, such as 1, sends true.
     */
    override fun invoke() {
        if (mode == 0)
            onSelect(voice.id, false)
        else
            onSelect(voice.id, true)
    }
}
