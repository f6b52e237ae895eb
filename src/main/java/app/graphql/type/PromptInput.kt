package app.graphql.type

import com.apollographql.apollo3.api.Optional

/**
 * The image_generate_input_dto input object. An Absent field is left out of the request.
 */
data class PromptInput(
    val afterPrompt: Optional<String?> = Optional.Absent,
    val prePrompt: Optional<String?> = Optional.Absent,
    val text: Optional<String?> = Optional.Absent,
)
