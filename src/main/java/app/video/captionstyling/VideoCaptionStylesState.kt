package app.video.captionstyling

import com.brilavio.shortx.domain.model.VideoCaptionStyle

/**
 * Defaults are not loading, an empty style list and no error.
 */
data class VideoCaptionStylesState(
    val isLoading: Boolean = false,
    val videoCaptionStyles: List<VideoCaptionStyle> = listOf(),
    val error: String? = null
)
