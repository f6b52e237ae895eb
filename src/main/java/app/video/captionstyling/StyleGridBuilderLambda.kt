/*
 * Adds one keyed lazy item per list element, and kind decides the casts: 0 fills a grid with
 * VideoCaptionStyle keyed by id, 1 fills a grid with Template keyed by templateUuid, and any other
 * kind fills a list with Template. Each item's content is handed to StyleGridItemsLambda.
 */
package app.video.captionstyling

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.brilavio.shortx.domain.model.Template
import com.brilavio.shortx.domain.model.VideoCaptionStyle

// Fills a LazyVerticalGrid (kind 0 and 1) or a LazyRow (other kinds) with the items
internal class StyleGridBuilderLambda(
    private val items: List<Any?>,
    private val selectedId: String?,
    private val onSelect: (Any?) -> Unit,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(scope: Any) {
        when (kind) {
            // A kind that does not match the scope or element types throws ClassCastException, and
            // keys must be unique within the container.
            0 -> (scope as LazyGridScope).items(
                count = items.size,
                key = { index -> (items[index] as VideoCaptionStyle).id }
            ) { index ->
                StyleGridItemsLambda(items, selectedId, onSelect, 0)(this, index)
            }
            // Kinds other than 0 and 1 fall to the row branch, which passes 2 to the item lambda.
            1 -> (scope as LazyGridScope).items(
                count = items.size,
                key = { index -> (items[index] as Template).templateUuid }
            ) { index ->
                StyleGridItemsLambda(items, selectedId, onSelect, 1)(this, index)
            }
            else -> (scope as LazyListScope).items(
                count = items.size,
                key = { index -> (items[index] as Template).templateUuid }
            ) { index ->
                StyleGridItemsLambda(items, selectedId, onSelect, 2)(this, index)
            }
        }
    }
}
