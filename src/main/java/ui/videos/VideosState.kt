/*
 * Immutable snapshot of the videos screen; the defaults mean idle, empty and without error.
 */
package ui.videos

import com.brilavio.shortx.domain.model.Video

data class VideosState(
    val isLoading: Boolean = false,
    val videos: List<Video> = emptyList(),
    val error: String? = null
)
