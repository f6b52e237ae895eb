/*
 * Immutable snapshot of the sound list load: loading, sounds, or error.
 */
package app.automation

import com.brilavio.shortx.domain.model.BackgroundMusic

data class BackgroundMusicState(
    val isLoading: Boolean = false,
    val sounds: List<BackgroundMusic> = emptyList(),
    val error: String? = null
)
