package app.generatevideo.ui

/**
 * Starts in prompt-editing mode with empty prompt and script text.
 */
data class ScriptState(
    val isLoading: Boolean = false,
    val isEditingPrompt: Boolean = true,
    val prompt: String = "",
    val script: String = "",
    val error: String? = null,
)

/** The script screen's state under the name its tabs take it by. */
typealias ScriptInput = ScriptState
