package app.pelnodor

import com.brilavio.shortx.domain.model.FAQ

/**
 * Defaults describe an idle sheet: not loading, no entries, no error.
 */
data class PelnoDorFaqState(
    val isLoading: Boolean = false,
    val faq: List<FAQ> = emptyList(),
    val error: String? = null
)
