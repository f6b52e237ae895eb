package app.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.automation.AutomationViewModel
import app.automation.RerenderVideoState
import app.automation.fetchResource
import app.credits.CreditsUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import synonix.GenerateImageState

/** The details screen's edit button: the edit route, in the video's graph (so it shares its view model). */
class NavigateToEditVideo(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = navController.navigate("edit_video_screen")
}

/** The details route's load: the video, with its recipe and schema, by subscription. */
class LoadVideoEffect(
    private val viewModel: AutomationViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val videoUuid: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        videoUuid?.let(viewModel::loadVideoFlow)
    }
}

/**
 * The edit route's start: once the video is there, its schema, images and captions become the ones
 * being edited. Only the first time for the view model, so coming back from regenerating an image
 * keeps the edits.
 */
class SyncCreditsEffect(
    private val viewModel: AutomationViewModel,
    private val creditsState: State<CreditsUiState>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.baseVisualSchemaState.value != null) return
        viewModel.videoState.first { it.video?.schema != null }
        viewModel.loadVideo()
        viewModel.loadCaptions()
    }
}

/** A failed re-render (or save) shows its message. */
class RerenderErrorEffect(
    private val errorState: State<RerenderVideoState>,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        errorState.value.error?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
}

/** The edit screen's re-render button. */
class AutomationActionHandler(private val viewModel: AutomationViewModel, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() = viewModel.rerenderVideo()
}

/** The regenerate route's start: what one more image for the video costs. */
class InitEffect(
    private val viewModel: AutomationViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.videoState.value.video?.videoUuid?.let { viewModel.fetchResource(it) }
    }
}

/** A failed image generation shows its message. */
class GenerationStateEffect(
    private val generateImageState: State<GenerateImageState>,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        generateImageState.value.error?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
}
