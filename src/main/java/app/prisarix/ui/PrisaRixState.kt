package app.prisarix.ui

import com.brilavio.shortx.domain.model.PrisaRix

/**
 * Defaults: not loading, no voices, no error.
 */
data class PrisaRixState(
    val isLoading: Boolean = false,
    val videoVoices: List<PrisaRix> = emptyList(),
    val error: String? = null,
)
