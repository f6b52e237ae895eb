/*
 * Animates a pager to its last slide. An empty slide list targets page 0.
 */
package synonix

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollToPageAction(pagerState: PagerState, slides: List<String>) {
    pagerState.animateScrollToPage(
        maxOf(0, slides.size - 1)
    )
}
