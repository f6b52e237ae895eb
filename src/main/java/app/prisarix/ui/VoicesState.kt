package app.prisarix.ui

import com.brilavio.shortx.domain.model.Voice

/**
 * Defaults: not loading, no voices, no error.
 */
data class VoicesState(
    val isLoading: Boolean = false,
    val videoVoices: List<Voice> = emptyList(),
    val error: String? = null,
) {
    /** The view model's Java bodies build it so: null for a value left at its default ([mask]). */
    constructor(isLoading: Boolean, videoVoices: List<Voice>?, error: String?, mask: Int) :
        this(isLoading, videoVoices ?: emptyList(), error)
}
