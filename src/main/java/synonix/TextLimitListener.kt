/*
 * Used as a text-change callback that accepts new text only while its length is within a fixed
 * limit. Accepted text is stored in textState and the number of characters left is stored in
 * remainingCount.
 */
package synonix

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class TextLimitListener private constructor(
    private val maxLength: Int,
    private val remainingCount: MutableIntState,
    private val textState: MutableState<in String>
) : (String) -> Unit {

    constructor(remainingCount: MutableIntState, textState: MutableState<in String>) :
            this(500, remainingCount, textState)

    // Any variant selects the 250-character limit; its value is not used otherwise.
    constructor(remainingCount: MutableIntState, textState: MutableState<in String>, variant: Int) :
            this(250, remainingCount, textState)

    override fun invoke(newValue: String) {
        // Text longer than the limit is dropped whole, and both states keep their old values. For
        // example, with a limit of 500, a 480-character input sets remainingCount to 20.
        if (newValue.length <= maxLength) {
            remainingCount.intValue = maxLength - newValue.length
            textState.value = newValue
        }
    }
}
