package app.templates.ui

import androidx.compose.foundation.lazy.grid.LazyGridState

class ScrollToItemEffect {
    /**
     * Scrolls the grid to the specified item index.
     *
     * @param gridState the LazyGridState to control scrolling
     * @param index the index of the item to scroll to
     */
    suspend operator fun invoke(
        gridState: LazyGridState,
        index: Int,
    ) {
        // Jumps straight to the index with no animation and suspends until the jump is done.
        gridState.scrollToItem(index = index)
    }
}
