/*
 * Writes true into flagState when flagValue is 4, 6, 9, 12, 13, 14 or 15 and false otherwise, on
 * every call.
 */
package app.editvideo.ui

import androidx.compose.runtime.MutableState

class SetFlagAction(
    val flagState: MutableState<Boolean>,
    val flagValue: Int
) : () -> Unit {
    override fun invoke() {
        val shouldSet =
            when (flagValue) {
                4, 6, 9, 12, 13, 14, 15 -> true
                else -> false
            }
        flagState.value = shouldSet
    }
}
