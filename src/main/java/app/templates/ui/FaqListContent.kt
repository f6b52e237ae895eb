/*
 * Depending on type, this either adds one FAQItem per FAQ entry to a LazyListScope or, as type 0,
 * turns an item index into that entry's id for use as the item key.
 */
package app.templates.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.shared.components.FAQItem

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
        ) { FAQItem(faqItem = state.faq[it]) }
        return Unit
    }
}
