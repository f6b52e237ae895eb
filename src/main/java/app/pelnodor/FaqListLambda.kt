/*
 * Adds one lazy-list item for each FAQ in the given state, with the question as a title and its
 * answer below it.
 */
package app.pelnodor

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class FaqListLambda(private val faqState: ImageStylingFaqState) {
    fun build(scope: LazyListScope) {
        val faqList = faqState.faq
        // Each item is keyed by its FAQ id so Compose can keep item state when the list changes;
        // ids must be unique, because duplicate keys make the lazy list throw.
        scope.items(faqList.size, { faqList[it].id }) {
            val faq = faqList[it]
            Text(
                text = faq.question,
                style = MaterialTheme.typography.titleSmall,
                color = AppColors.textPrimary,
                modifier = Modifier.padding(top = 8.dp)
            )
            Text(
                text = faq.answer,
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.textPrimary,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
}
