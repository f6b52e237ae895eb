/*
 * Hides the bottom sheet and then clears the loading flag. Because SheetState.hide() suspends
 * until the sheet is hidden, the flag turns false only after that.
 */
package app.pelnodor

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class DelayedResetEffect(
    private val viewModel: SheetState,
    private val isLoadingState: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.hide()
        isLoadingState.value = false
    }
}
