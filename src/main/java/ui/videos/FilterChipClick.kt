package ui.videos

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import filter.FilterOption

/**
 * The state itself is passed in, not its value, so a click here writes the selected index that
 * every chip in the row reads.
 */
@Composable
fun FilterChipItem(
      index: Int,
      filters: List<String>,
      selectedIndexState: MutableIntState, // Pass the state itself
      onFilterSelected: (FilterOption) -> Unit
) {
    // This Composable only needs to know its index, the list, and the state to call the callback
    val filterText = filters[index] // This gets the text for this specific chip

    // Only the chip whose index equals the shared selected index is drawn as selected.
    val isSelected = index == selectedIndexState.intValue // This calculates isSelected for this specific chip

    // On click the chip's label is mapped back to a FilterOption, and any label other than the
    // four known ones falls back to All.
    app.ui.components.AnimatedFilterChip( // Call the stateless version
        isSelected = isSelected, // Pass the calculated state
        onClick = {
            selectedIndexState.intValue = index // Update the state passed from the LazyRow scope
            val selectedFilterOption = when (filters[selectedIndexState.intValue]) { // Get text using the current selectedIndex from state
                "All" -> FilterOption.All
                "Ready" -> FilterOption.Ready
                "Processing" -> FilterOption.Processing
                "Failed" -> FilterOption.Failed
                else -> FilterOption.All
            }
            onFilterSelected(selectedFilterOption) // Call the callback
        },
        label = filterText, // Pass the text for this chip
    )
}
