package app.editvideo.ui

import androidx.compose.runtime.MutableIntState

class IntStateSetter(
    private val selectedIndexState: MutableIntState,
    private val kind: Int
) : Function2<Int?, Boolean?, Unit> {
    // Every kind stores the index when selected and -1 otherwise.
    override fun invoke(intValue: Int?, booleanValue: Boolean?) {
        // A null index or flag throws here. Clearing stores -1, never null.
        val index = intValue!!
        val selected = if (booleanValue!!) index else -1
        this.selectedIndexState.intValue = selected
    }
}
