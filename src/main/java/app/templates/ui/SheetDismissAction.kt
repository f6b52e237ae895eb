/*
 * Dismisses a modal sheet in one of two ways, chosen by which constructor was used. The
 * scope-first order launches SheetHideCoroutine. The state-first order first asks the sheet's
 * anchored state whether Hidden is allowed, then launches SheetHideAction and attaches
 * SheetDismissCallback to the resulting job.
 */
package app.templates.ui

import coroutines.CoroutineScope
import coroutines.launch
import material.ModalSheetState
import material.ModalSheetValue
import material.SheetDismissCallback
import material.SheetHideAction

internal class SheetDismissAction private constructor(
    private val type: Int,
    private val sheetState: ModalSheetState,
    private val scope: CoroutineScope,
    private val onHidden: () -> Unit
) : Function0<Unit> {

    /**
     * The two public constructors differ only in parameter order; scope-first selects type 0 and
     * state-first selects type 1.
     */
    constructor(
        scope: CoroutineScope,
        sheetState: ModalSheetState,
        onHidden: () -> Unit
    ) : this(0, sheetState, scope, onHidden)

    constructor(
        sheetState: ModalSheetState,
        scope: CoroutineScope,
        onHidden: () -> Unit
    ) : this(1, sheetState, scope, onHidden)

    override fun invoke() {
        if (type == 0) {
            scope.launch(
                block = SheetHideCoroutine(
                    sheetState,
                    onHidden
                )
            )
        } else {
            // If confirmValueChange rejects Hidden, nothing is launched and onHidden is not
            // reached from here.
            if (this.sheetState.anchoredState.confirmValueChange
                    .invoke(ModalSheetValue.Hidden)
            ) {
                val job =
                    scope.launch(
                        block = SheetHideAction(
                            sheetState,
                            null
                        )
                    )
                // The callback is registered on the job, so it runs once the launched block
                // finishes, whether it completes, fails or is cancelled.
                job.invokeOnCompletion(SheetDismissCallback(sheetState, onHidden, 0))
            }
        }
    }
}
