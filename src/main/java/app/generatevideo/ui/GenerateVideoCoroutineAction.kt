/*
 * Wraps SheetState.hide() as a suspend (CoroutineScope) -> Unit so it can be passed straight to
 * launch. The launched job completes only once hide() returns.
 */
package app.generatevideo.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class GenerateVideoCoroutineAction(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
