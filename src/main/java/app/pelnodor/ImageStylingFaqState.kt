package app.pelnodor

import com.brilavio.shortx.domain.model.FAQ

/**
 * Defaults describe an idle sheet: not loading, no entries, no error.
 */
data class ImageStylingFaqState(
    val isLoading: Boolean = false,
    val faq: List<FAQ> = emptyList(),
    val error: String? = null
) {
    /** The view model's Java bodies build it so: null for a value left at its default ([mask]). */
    constructor(faq: List<FAQ>, mask: Int) : this(false, faq, null)
}
