/*
 * Jumps the given list straight to its first item at offset zero, without animation.
 */
package ui.videos

import androidx.compose.foundation.lazy.LazyListState

class ScrollToTopJob(
    private val listState: LazyListState
) {

    suspend fun run(): Unit = listState.scrollToItem(0, 0)
}
