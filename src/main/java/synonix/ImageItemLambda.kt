/*
 * Shows a horizontal row of page dots and scrolls the row so that the selected dot stays in view
 * whenever the selection changes.
 */
package synonix

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

@Composable
fun PageIndicator(count: Int, selectedIndex: Int, modifier: Modifier) {
    val listState = rememberLazyListState()
    // Keeps the selected dot in view.
    LaunchedEffect(selectedIndex) {
        // The effect restarts for each new selectedIndex, which cancels any scroll still running.
        Action(listState, selectedIndex)
    }
    LazyRow(
        modifier = modifier,
        state = listState,
        content = IndicatorRow(count, selectedIndex)
    )
}
