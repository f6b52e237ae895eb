/*
 * Restart lambda that recomposes the captions-editing sheet with the same arguments it captured.
 */
package app.editvideo.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import z.f2_2

class ContentLambda(
    private val viewModel: f2_2,
    private val items: List<Any?>,
    private val onRetry: (Any?, Any?) -> Unit,
    private val content: () -> Unit,
    private val changedFlags: Int,
    private val kind: Int
) : Function2<Composer?, Int?, Unit> {
    // Every kind recomposes the same sheet.
    override fun invoke(composer: Composer?, intValue: Int?) {
        // Bit 0 is set on the captured flags before updateChangedFlags adjusts them for this new
        // call.
        val updated = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        ImageListSheet.editCaptionsSheet(viewModel, items, onRetry, content, composer, updated)
    }
}
