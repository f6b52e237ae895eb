/*
 * Animates a lazy list so that the item at targetIndex scrolls into view.
 */
package synonix

import androidx.compose.foundation.lazy.LazyListState

suspend fun Action(pagerState: LazyListState, targetIndex: Int) {
    pagerState.animateScrollToItem(targetIndex)
}
