/*
 * Turns each keyboard height it receives, in pixels, into Dp state. It keeps the tallest height
 * seen so far and marks whether the keyboard is open. When the keyboard goes from open to closed,
 * it resets the focused field and clears focus.
 */
package app.pelnodor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.FlowCollector

class KeyboardHeightCollector(
    private val density: Density,
    private val focusManager: FocusManager,
    private val keyboardHeight: MutableState<Dp>,
    private val isKeyboardVisible: MutableState<Boolean>,
    private val focusedField: MutableState<FocusedField>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val height = with(density) { value.toDp() }
        // The stored height only grows, so 0dp arriving after 300dp leaves 300dp; any positive
        // height counts as visible.
        keyboardHeight.value = maxOf(height, keyboardHeight.value)
        val wasVisible = isKeyboardVisible.value
        isKeyboardVisible.value = height > 0.dp
        // The keyboard was just dismissed: drop the focused field and the focus.
        if (wasVisible && !isKeyboardVisible.value) {
            focusedField.value = FocusedField.NONE
            focusManager.clearFocus()
        }
    }
}
