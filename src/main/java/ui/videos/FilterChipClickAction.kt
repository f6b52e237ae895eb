package ui.videos

import androidx.compose.runtime.MutableIntState

/** A filter chip's click: the chip's index becomes the row's selection and its label goes to [onSelect]. */
class FilterChipClick(
    private val index: Int,
    private val selectedIndexState: MutableIntState,
    private val filters: List<String>,
    private val onSelect: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        selectedIndexState.intValue = index
        onSelect(filters[index])
    }
}
