package app.prisarix.ui

import com.brilavio.shortx.domain.model.PrisaRix

/**
 * Defaults: not loading, no voices, no error.
 */
data class PrisaRixState(
    val isLoading: Boolean = false,
    val videoVoices: List<PrisaRix> = emptyList(),
    val error: String? = null,
) {
    /** The view model's Java bodies build it so: null for a value left at its default ([mask]). */
    constructor(isLoading: Boolean, videoVoices: List<PrisaRix>?, error: String?, mask: Int) :
        this(isLoading, videoVoices ?: emptyList(), error)
}
