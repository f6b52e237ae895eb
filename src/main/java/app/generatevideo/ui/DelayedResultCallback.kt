/*
 * Waits two seconds, then calls the callback with an empty first argument.
 */
package app.generatevideo.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

public suspend fun delayedResultCallback(
    scriptMap: (String, String) -> Unit,
    phoneMap: MutableState<String>,
) {
    delay(2_000)
    // phoneMap is read after the delay, so the callback gets its latest value.
    scriptMap("", phoneMap.value)
}
