/*
 * A suspend block for launch that waits for SheetState.hide to finish and then runs onHidden; if
 * hide throws or is cancelled, onHidden is skipped.
 */
package app.templates.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState as ModalSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class SheetHideCoroutine(
    private val sheetState: ModalSheetState,
    private val onHidden: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
        onHidden.invoke()
    }
}
