package ui.videos

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import filter.FilterOption

/**
 * Implementing Function1 lets an instance be passed wherever a (LazyListScope) -> Unit content
 * lambda is expected.
 */
private class LazyRowContent(
  val filters: List<String>,
  val selectedIndex: MutableIntState,
  val onFilterSelected: (FilterOption) -> Unit
) : Function1<LazyListScope, Unit> {
  override fun invoke(lazyRow: LazyListScope) {
    // indexOf returns the first match, so duplicate labels share one index and are selected or
    // cleared together.
    lazyRow.items(
        items = filters,
        itemContent = { filter ->

          // Calculate the actual index of this item from the filters list
          // Use indexOf to get the index based on the filter string itself
          FilterChipItem(filters.indexOf(filter), filters, selectedIndex, onFilterSelected)
        }
    )
  }
}
