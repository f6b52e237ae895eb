package app.backgroundmusic.screen

import com.brilavio.shortx.domain.model.BackgroundMusic

/** The background music to choose from, while loading, or the error that stopped it. */
data class BackgroundMusicList(
    val isLoading: Boolean = false,
    val backgroundMusics: List<BackgroundMusic> = emptyList(),
    val error: String? = null,
) {
    /** The view model's Java bodies build it so: null for a value left at its default ([mask]). */
    constructor(isLoading: Boolean, backgroundMusics: List<BackgroundMusic>?, error: String?, mask: Int) :
        this(isLoading, backgroundMusics ?: emptyList(), error)
}
