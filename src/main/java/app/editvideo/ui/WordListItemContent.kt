/*
 * Lays out all words of one lazy-list item as chips in a FlowRow, which wraps to a new line when
 * the width runs out, with 8dp gaps both ways.
 */
package app.editvideo.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brilavio.shortx.domain.model.Word

class WordListItemContent(
    val words: List<Word>,
    val onWordClick: (Word) -> Unit
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun LazyItemScope.invoke() {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            words.forEach { word ->
                WordChip(
                    word = word,
                    onClick = { onWordClick(word) }
                )
            }
        }
    }
}
