/*
 * Records a selection in two shared states: in mode 0 the clicked Word and true, in any other mode
 * a layout's root position and its size as Size.
 */
package app.editvideo.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.toSize
import com.brilavio.shortx.domain.model.Word

class WordSelectionHandler(
    val selectedWordState: MutableState<Any?>,
    val sizeState: MutableState<Any?>,
    val mode: Int
) : (Any?) -> Unit {
    /**
     * The argument type must match the mode, otherwise the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val word = p1 as Word
                selectedWordState.value = word
                sizeState.value = true
            }
            else -> {
                val coordinates = p1 as LayoutCoordinates
                selectedWordState.value = coordinates.positionInRoot()
                sizeState.value = coordinates.size.toSize()
            }
        }
    }
}
