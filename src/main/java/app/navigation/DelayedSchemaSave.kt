/*
 * Waits one second, then saves the current visual schema for the current video through the view
 * model. The class wraps that same call as a suspend block that takes a CoroutineScope.
 */
package app.navigation

import androidx.compose.runtime.State
import app.automation.AutomationViewModel
import app.automation.VideoState
import com.brilavio.shortx.domain.model.BaseVisualSchema
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun delayedSchemaSave(
    viewModel: AutomationViewModel,
    videoState: State<VideoState>,
    schemaState: State<BaseVisualSchema?>
) {
    // The states are read only after this pause, so the save uses whatever video and schema they
    // hold one second later, not at launch.
    delay(1000)

    // A missing video, uuid or schema ends the call quietly without saving.
    val videoDao = videoState.value.video ?: return
    val videoUuid = videoDao.videoUuid ?: return
    val videoSchema = schemaState.value ?: return

    viewModel.saveVideoSchema(videoUuid, videoSchema)
}

/** [delayedSchemaSave] as the block a coroutine is launched with (the edit screen's save action). */
class DelayedSchemaSave(
    private val viewModel: AutomationViewModel,
    private val videoState: State<*>,
    private val schemaState: State<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * These generic casts are unchecked, so a state holding another type fails only when its value
     * is read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        delayedSchemaSave(viewModel, videoState as State<VideoState>, schemaState as State<BaseVisualSchema?>)
}
