/*
 * Snapshot of the video subscription: loading flag, last video, error.
 */
package app.automation

import com.brilavio.shortx.domain.model.Video

data class VideoState(
    val isLoading: Boolean = false,
    val video: Video? = null,
    val error: String? = null
)
