/*
 * Emits the script's growing prefixes, one character longer every 10 ms, so "abc" yields "a",
 * "ab", "abc"; an empty script emits nothing.
 */
package app.generatevideo.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<String>.streamPrefixes(input: ScriptState) {
    val delayMs = 10L
    val fullScript = input.script
    var charCount = 0
    for (ch in fullScript) {
        charCount++
        emit(input.script.substring(0, charCount))
        delay(delayMs)
    }
}
