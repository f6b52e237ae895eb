/*
 * Composes one element of the shared list as a card, with kind deciding how it is cast and drawn,
 * and reports a tap by passing that same element to onSelect.
 */
package app.video.captionstyling

import androidx.compose.runtime.Composable
import com.brilavio.shortx.domain.model.Template
import com.brilavio.shortx.domain.model.VideoCaptionStyle
import androidx.compose.ui.Modifier
import app.templates.ui.TemplateGridItem
import app.templates.ui.TemplateRowItem

// Item content for the caption style grid (0), the templates grid (1) and the templates row (other)
internal class StyleGridItemsLambda(
    private val items: List<Any?>,
    private val selectedId: String?,
    private val onSelect: (Any?) -> Unit,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        when (kind) {
            0 -> {
                val style = items[index] as VideoCaptionStyle
                // Selection is recomputed for each item from selectedId here rather than stored in
                // the element.
                val isSelected = style.id == selectedId
                VideoCaptionStyleItem(Modifier, style, isSelected) { onSelect(style) }
            }
            1 -> {
                val template = items[index] as Template
                TemplateGridItem(Modifier, template, template.templateUuid == selectedId) { onSelect(template) }
            }
            else -> {
                val template = items[index] as Template
                // Every kind other than 0 and 1 is drawn as a row item, which matches the
                // LazyListScope branch of StyleGridBuilderLambda.
                TemplateRowItem(Modifier, template, template.templateUuid == selectedId) { onSelect(template) }
            }
        }
    }
}
