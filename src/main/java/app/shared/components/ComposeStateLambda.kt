/*
 * Wraps one MutableState in a callable whose index, fixed at construction, picks its behaviour: a
 * draw gate, an image-link lookup, size recorders, focus-to-prompt-state mapping, or plain String
 * or Boolean setters. Every branch casts its argument unchecked, so pairing an index with the
 * wrong argument type throws ClassCastException when it is called.
 */
package app.shared.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import app.pelnodor.PromptState
import com.brilavio.shortx.domain.model.BackgroundImage

// Shared state-updating callback; index selects which behaviour runs.
class ComposeStateLambda(state: MutableState<*>, private val index: Int) : (Any?) -> Any{
    // Callers hand in typed states; each index writes only values of its state's type.
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    /**
     * Returns the link string for index 1 and Unit for every other index.
     */
    override fun invoke(y: Any?): Any {
        when(index) {
            0 -> {
                val scope = y as ContentDrawScope
                if (state.value as Boolean) {
                    scope.drawContent()
                }
            }
            1 -> {
                // An out-of-range position throws, and a null imageLink throws
                // NullPointerException.
                return (state.value as List<BackgroundImage>)[(y as Number).toInt()].imageLink!!
            }
            2 -> {
                state.value = y as String
            }
            3 -> {
                state.value = (y as LayoutCoordinates).size
            }
            4 -> {
                state.value = (y as LayoutCoordinates).size
            }
            5 -> {
                (y as FocusState).isFocused.let {
                    // Gaining focus sets PRE_PROMPT. Losing focus resets to NONE only while the
                    // state is still PRE_PROMPT, and any other value is left unchanged.
                    when {
                        it -> { state.value = PromptState.PRE_PROMPT }
                        state.value == PromptState.PRE_PROMPT -> { state.value = PromptState.NONE }
                    }
                }
            }
            6 -> {
                (y as FocusState).isFocused.let {
                    when {
                        // Same pattern as index 5, but for AFTER_PROMPT.
                        it -> { state.value = PromptState.AFTER_PROMPT }
                        state.value == PromptState.AFTER_PROMPT -> { state.value = PromptState.NONE }
                    }
                }
            }
            7 -> {
                state.value = y as String
            }
            8 -> {
                state.value = y as Boolean
            }
            else -> {
                // Any index outside 0 to 8 acts as a String setter, like indexes 2 and 7.
                state.value = y as String
            }
        }
        return Unit
    }

}
