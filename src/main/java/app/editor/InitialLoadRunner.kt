package app.editor

import androidx.compose.material3.internal.a_2

// Records the target first, then hands the effect and the load block to the shared runner.
class InitialLoadRunner(
    private val viewModel: EditorViewModel,
    private val input: Any?,
    private val block: ClickCallback,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Recorded before the shared runner starts, so the target is in place when the effect and
        // block run.
        viewModel.setDragTarget(input)
        a_2.a(
            LoadEffect(viewModel, 1),
            LoadBlock(block, viewModel)
        )
    }
}
