package app.templates.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState as ModalSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class SheetDismissAction private constructor(
    private val type: Int,
    private val sheetState: ModalSheetState,
    private val scope: CoroutineScope,
    private val onHidden: () -> Unit
) : Function0<Unit> {

    constructor(
        scope: CoroutineScope,
        sheetState: ModalSheetState,
        onHidden: () -> Unit
    ) : this(0, sheetState, scope, onHidden)

    override fun invoke() {
        // The second form (type 1) confirmed the hide through the sheet's internal anchors, which
        // Material 3 keeps private; only the plain hide-then-dismiss form is kept.
        scope.launch(
            block = SheetHideCoroutine(
                sheetState,
                onHidden
            )
        )
    }
}
