/*
 * Flips the Boolean state endlessly, pausing 10 seconds between flips, until the coroutine is
 * cancelled.
 */
package app.generatevideo.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun blinkCursor(blinkState: MutableState<Boolean>) {
    do {
        blinkState.value = !blinkState.value
        delay(10000L)
    } while (true)
}
