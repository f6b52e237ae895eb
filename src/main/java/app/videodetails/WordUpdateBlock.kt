package app.videodetails

import app.automation.AutomationViewModel
import kotlinx.coroutines.CoroutineScope

/** After a caption word was renamed, the captions go into the schema, which is saved. */
class WordUpdateBlock(
    private val viewModel: AutomationViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateCaptions()
}
