/*
 * Tracks the list's first visible item index through snapshotFlow, keeps the previous and current
 * values in the two shared int states, and reports each new index to onScrolled.
 */
package ui.videos

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

class ScrollPositionCollector(
    private val listState: LazyListState,
    private val onScrolled: (Int) -> Unit,
    private val firstVisibleIndex: MutableIntState,
    private val lastVisibleIndex: MutableIntState
) {

    suspend fun run() {
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect {
                // Done before firstVisibleIndex is overwritten so it keeps the old value;
                // scrolling from 3 to 5 leaves last at 3 and first at 5.
                lastVisibleIndex.intValue = firstVisibleIndex.intValue
                firstVisibleIndex.intValue = it
                onScrolled(it)
            }
    }
}
