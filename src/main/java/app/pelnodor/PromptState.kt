package app.pelnodor

/** Which of the two prompt fields has the focus, if any. */
enum class PromptState { NONE, PRE_PROMPT, AFTER_PROMPT }
