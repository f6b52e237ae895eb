package app.templates.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import synonix.ScreenSlotContent

internal class FaqListContent(
    private val state: TemplatesFAQState,
    private val type: Int,
) : Function1<Any?, Any> {

    override fun invoke(value: Any?): Any {
        if (type == 0) {
            return state.faq[value as Int].id
        }
        value as LazyListScope
        value.items(
            count = state.faq.size,
            key = FaqListContent(state, 0),
            itemContent = composableLambdaInstance(-995038731, true, ScreenSlotContent(state, 2))
        )
        return Unit
    }
}
