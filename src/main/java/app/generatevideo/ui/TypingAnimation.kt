/*
 * Clears the text, then collects the script's growing prefixes into an ActionCollector holding the
 * text and count states.
 */
package app.generatevideo.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.flow.ActionCollector
import kotlinx.coroutines.flow.flow

suspend fun typeAnimation(
    textState: MutableState<String>,
    input: ScriptState,
    charsLeft: MutableIntState
) {
    textState.value = ""
    flow { streamPrefixes(input) }.collect(ActionCollector(1, textState, charsLeft))
}
