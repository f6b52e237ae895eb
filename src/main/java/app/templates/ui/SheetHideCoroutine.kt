package app.templates.ui

import coroutines.CoroutineScope
import material.ModalSheetState

internal class SheetHideCoroutine(
    private val sheetState: ModalSheetState,
    private val onHidden: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
        onHidden.invoke()
    }
}
