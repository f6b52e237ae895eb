/*
 * Requests image generation for a custom style. It emits a loading state, builds a prompt input
 * from the style's prompts and the given text, stamps the request with the current local time, and
 * collects the mutation responses through ResultHandler and ActionCollector.
 */
package app.billing2

import app.flow.ErrorHandlingFlow
import app.flow.ActionCollector
import app.graphql.GenerateImageMutation
import app.graphql.type.PromptInput
import app.state.LoadingState
import com.apollographql.apollo3.api.Optional
import com.brilavio.shortx.domain.model.CustomStyle
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.FlowCollector

class StylePrompt(
    private val text: String?,
    private val style: CustomStyle,
    private val service: VideoRepository,
    private val sessionId: String,
) : suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(value: FlowCollector<Any>) {
        value.emit(LoadingState(null, null))

        // Each null value becomes Optional.Absent, so that field is left out of the input instead
        // of being sent as null.
        val data = PromptInput(
            Optional.presentIfNotNull(style.afterPrompt),
            Optional.presentIfNotNull(style.prePrompt),
            Optional.presentIfNotNull(text),
        )

        // The stamp has one-second resolution, so two calls within the same second pass the same
        // value.
        val id = LocalDateTime.ofInstant(Instant.now(), ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

        ErrorHandlingFlow(
            service.apolloClient.mutation(GenerateImageMutation(id, data, sessionId)).toFlow(),
            ResultHandler(service, value, 1),
            4,
        ).collect(ActionCollector(service, value, 5))
    }
}
