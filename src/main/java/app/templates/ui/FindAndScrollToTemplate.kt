/*
 * Animates a lazy list to the first template whose UUID equals the selected one. The suspend
 * invoke returns once the scroll coroutine is launched, without waiting for the animation to
 * finish.
 */
package app.templates.ui

import androidx.compose.foundation.lazy.LazyListState
import com.brilavio.shortx.domain.model.Template
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FindAndScrollToTemplate(
    private val templates: List<Template>,
    private val coroutineScope: CoroutineScope,
    private val selectedUuid: String,
    private val listState: LazyListState,
) {
    // The scroll is launched in the captured scope, not in the one passed here.
    suspend operator fun invoke(scope: CoroutineScope) { invokeImplements() }

    private fun invokeImplements() {
        // indexOfFirst gives -1 when no UUID matches, as with an empty list, and the scroll is
        // then skipped.
        val index = templates.indexOfFirst { it.templateUuid == selectedUuid }
        if (index != -1) {
            coroutineScope.launch {
                listState.animateScrollToItem(index)
            }
        }
    }
}
