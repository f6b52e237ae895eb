/*
 * Flips a shared visibility flag every ten seconds until its coroutine is cancelled.
 */
package app.generatevideo.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

public suspend fun toggleStateLoop(
    visible: MutableState<Boolean>,
) {
    while (true) {
        // The first flip happens at once, before any waiting.
        visible.value = !visible.value
        delay(10_000)
    }
}
