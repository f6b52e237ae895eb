package app.templates.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilavio.shortx.domain.model.Template

class TemplateItemRenderer {
    /**
     * Composable function to render a template item.
     *
     * This function determines whether to render the item as a grid or a row based on the isGrid parameter.
     *
     * @param modifier Modifier for styling the item.
     * @param template The template data to display.
     * @param selected Indicates if the item is selected.
     * @param onClick Callback function when the item is clicked.
     * @param isGrid Boolean indicating whether to render as a grid or row.
     */
    @Composable
    operator fun invoke(
        modifier: Modifier,
        template: Template,
        selected: Boolean,
        onClick: (String) -> Unit,
        isGrid: Boolean,
    ) {
        // Render the template item based on the isGrid parameter
        when (isGrid) {
            // Both branches get the same four arguments. Selection and click handling therefore
            // act the same way, and only the item layout differs.
            true -> {
                TemplateGridItem(
                    modifier = modifier,
                    template = template,
                    isSelected = selected,
                    onClick = { onClick(it.templateUuid) },
                )
            }
            else -> {
                // Covers isGrid == false; the Boolean has no other value.
                TemplateRowItem(
                    modifier = modifier,
                    template = template,
                    isSelected = selected,
                    onClick = { onClick(it.templateUuid) },
                )
            }
        }
    }
}
