/*
 * Text-change handler that stores input of up to 2000 characters together with the count still
 * left.
 */
package app.generatevideo.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class CharCountUpdater(
    private val charsLeft: MutableIntState,
    private val text: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        // Longer input is dropped and both states keep their old values, so 1950 characters leaves
        // 50 but 2001 changes nothing.
        if (newValue.length <= 2000) {
            val remaining = 2000 - newValue.length
            charsLeft.intValue = remaining
            text.value = newValue
        }
    }
}
