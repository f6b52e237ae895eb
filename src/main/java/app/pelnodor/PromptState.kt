package app.pelnodor

/** Which of the two prompt fields has the focus, if any. */
enum class PromptState { NONE, PRE_PROMPT, AFTER_PROMPT }

/** The prompt fields' focus state under the names the image-style screen's parts use. */
typealias PromptStage = PromptState
typealias ImageCategory = PromptState
