/*
 * Tracks how far the keyboard rises above the navigation bar and passes each new value to a
 * collector that updates the given position and visibility states.
 */
package synonix

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import app.editor.BottomInsetCollector

suspend fun InsetsCollector(
    imeInsets: WindowInsets,
    density: Density,
    navInsets: WindowInsets,
    position: MutableState<Int>,
    isKeyboardVisible: MutableState<Boolean>
) {
    snapshotFlow {
        // For example, an ime bottom of 900px with a navigation bottom of 120px emits 780. collect
        // suspends until its coroutine is cancelled.
        imeInsets.getBottom(density) - navInsets.getBottom(density)
    }.collect(BottomInsetCollector(density, position, isKeyboardVisible, 1))
}
