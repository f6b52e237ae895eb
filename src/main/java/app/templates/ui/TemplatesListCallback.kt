/*
 * Shows templates either as a grid, for variant 0, or as a row list, for any other value. Only the
 * grid's click callback, which receives a Template, is reduced to its UUID before onSelect is
 * called.
 */
package app.templates.ui

import androidx.compose.runtime.Composable
import com.brilavio.shortx.domain.model.Template

class TemplatesListCallback(
    private val templates: List<Template>,
    private val selectedUuid: String,
    private val onSelect: (String) -> Unit,
    private val variant: Int,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> TemplatesGrid(templates, selectedUuid) { onSelect(it.templateUuid) }
            else -> TemplatesRowList(templates, selectedUuid, onSelect)
        }
    }
}
