package app.generatevideo.ui

/**
 * Defaults describe an idle screen: not loading, no video UUID, no error.
 */
data class GenerateVideoState(
    val isLoading: Boolean = false,
    val videoUuid: String? = null,
    val error: String? = null
) {
    /** The view model's Java bodies build it so: null for a value left at its default ([mask]). */
    constructor(mask: Int, videoUuid: String?, error: String?, isLoading: Boolean) : this(isLoading, videoUuid, error)
}
