/*
 * Animates the scroll state to its current maximum offset and suspends until the animation
 * finishes.
 */
package app.generatevideo.ui

import androidx.compose.foundation.ScrollState

suspend fun scrollToEnd(scrollState: ScrollState) {
    scrollState.animateScrollTo(scrollState.maxValue)
}
