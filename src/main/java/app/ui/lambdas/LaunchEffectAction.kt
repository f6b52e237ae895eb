package app.ui.lambdas

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import profile.ClearFlagCoroutine
import profile.ResetFlagCoroutine

/**
 * A sheet's dismiss action: in [scope], hides the sheet ([repository]) and then clears the flag
 * that shows it ([loadingState]). [source] 1 is a sheet's own close, any other a button's.
 */
@OptIn(ExperimentalMaterial3Api::class)
class LaunchEffectAction(
    private val scope: CoroutineScope,
    private val repository: SheetState,
    private val loadingState: MutableState<Boolean>,
    private val source: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = if (source == 1) ClearFlagCoroutine(repository, loadingState) else ResetFlagCoroutine(repository, loadingState))
    }
}

/** A sheet's confirm action: dismisses the sheet as [LaunchEffectAction] does and runs [refreshAction]. */
@OptIn(ExperimentalMaterial3Api::class)
class LaunchThenInvokeAction(
    private val scope: CoroutineScope,
    private val refreshAction: () -> Unit,
    private val repository: SheetState,
    private val loadingState: MutableState<Boolean>,
    private val source: Int,
) : () -> Unit {
    override fun invoke() {
        LaunchEffectAction(scope, repository, loadingState, source)()
        refreshAction()
    }
}
