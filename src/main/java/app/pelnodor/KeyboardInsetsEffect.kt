/*
 * Watches the keyboard's bottom inset and passes its height to KeyboardHeightCollector, which
 * updates the shared height, visibility and focus states. A snapshotFlow never completes, so
 * invoke returns only when its coroutine is cancelled.
 */
package app.pelnodor

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

class KeyboardInsetsEffect(
    private val windowInsets: WindowInsets,
    private val density: Density,
    private val imeInsets: WindowInsets,
    private val focusManager: FocusManager,
    private val keyboardHeightState: MutableState<Dp>,
    private val isKeyboardVisibleState: MutableState<Boolean>,
    private val focusedFieldState: MutableState<FocusedField>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Subtracts the other insets' bottom from the IME bottom: for example, 900px minus 100px
        // gives 800px. snapshotFlow emits again on each inset change and skips values equal to the
        // previous one.
        snapshotFlow { imeInsets.getBottom(density) - windowInsets.getBottom(density) }
            .collect(
                KeyboardHeightCollector(
                    density,
                    focusManager,
                    keyboardHeightState,
                    isKeyboardVisibleState,
                    focusedFieldState
                )
            )
    }
}
