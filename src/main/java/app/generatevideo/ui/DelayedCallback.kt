/*
 * Waits 2 seconds, then passes the text state's value and the script to the callback.
 */
package app.generatevideo.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun delayedCallback(
    callback: (String, String) -> Unit,
    input: ScriptState,
    textState: MutableState<String>
) {
    delay(2000L)
    callback(textState.value, input.script)
}
