package app.navigation

import androidx.compose.runtime.State
import app.automation.AutomationViewModel
import app.automation.VideoState
import com.brilavio.shortx.domain.model.BaseVisualSchema
import kotlinx.coroutines.delay

suspend fun delayedSchemaSave(
    viewModel: AutomationViewModel,
    videoState: State<VideoState>,
    schemaState: State<BaseVisualSchema?>
) {
    // State is read only after the one-second wait, so the latest schema at that moment is saved.
    delay(1000)

    val videoDao = videoState.value.video ?: return
    val videoUuid = videoDao.videoUuid ?: return
    val videoSchema = schemaState.value ?: return

    viewModel.saveVideoSchema(videoUuid, videoSchema)
}
