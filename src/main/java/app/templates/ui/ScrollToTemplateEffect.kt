package app.templates.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import com.brilavio.shortx.domain.model.Template
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToTemplateEffect {
    /**
     * Scrolls to a template with the specified UUID in the grid.
     *
     * This function searches for a template in the list by its UUID and scrolls
     * to it in the grid. If the template is found, it triggers a scroll operation
     * to the item's index within the grid.
     *
     * @param templates The list of templates to search through.
     * @param scope The coroutine scope for launching the scroll operation.
     * @param templateUuid The UUID of the template to scroll to.
     * @param gridState The state of the grid, used to perform the scroll.
     */
    suspend operator fun invoke(
        templates: List<Template>,
        scope: CoroutineScope,
        templateUuid: String,
        gridState: LazyGridState,
    ) {
        // Find the index of the template with the given UUID in the list
        val index = templates.indexOfFirst { it.templateUuid == templateUuid }
        // indexOfFirst gives -1 for an empty list or an unknown UUID, and then nothing scrolls. If
        // UUIDs repeat, the first match wins.
        if (index != -1) {
            // The scroll is launched in scope rather than awaited. invoke returns at once, and
            // cancelling scope cancels the scroll.
            scope.launch {
                // Scroll to the item with the found index in the grid
                ScrollToItemEffect()(gridState = gridState, index = index)
            }
        }
    }
}
