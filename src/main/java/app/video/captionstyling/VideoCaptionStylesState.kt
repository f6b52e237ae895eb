package app.video.captionstyling

import com.brilavio.shortx.domain.model.VideoCaptionStyle

/**
 * Defaults are not loading, an empty style list and no error.
 */
data class VideoCaptionStylesState(
    val isLoading: Boolean = false,
    val videoCaptionStyles: List<VideoCaptionStyle> = listOf(),
    val error: String? = null
) {
    /** The view model's Java bodies build it so: null for a value left at its default ([mask]). */
    constructor(isLoading: Boolean, videoCaptionStyles: List<VideoCaptionStyle>?, error: String?, mask: Int) :
        this(isLoading, videoCaptionStyles ?: listOf(), error)
}
