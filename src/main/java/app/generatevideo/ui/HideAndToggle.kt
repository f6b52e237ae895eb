/*
 * Suspends on actionRunner.hide() and only afterwards clears visibleState and inverts toggleState;
 * if hide throws, neither flag changes.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.generatevideo.ui

import androidx.compose.runtime.MutableState
import z.f2_2

class HideAndToggle(
    private val actionRunner: f2_2,
    private val visibleState: MutableState<Boolean>,
    private val toggleState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        actionRunner.hide()
        visibleState.value = false
        toggleState.value = !toggleState.value
    }
}
