package app.generatevideo.ui

/**
 * Defaults describe an idle screen: not loading, no video UUID, no error.
 */
data class GenerateVideoState(
    val isLoading: Boolean = false,
    val videoUuid: String? = null,
    val error: String? = null
)
