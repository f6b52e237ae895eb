/*
 * Provides remembered callbacks that act on the video in a VideoState through a
 * VideoDetailsViewModel: one deletes it by uuid, the other exports its URL under a timestamped mp4
 * name. Both read the state only when invoked, do nothing if the video or the needed field is
 * null, and then launch the work in the view model's scope.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.automation.VideoState
import app.ui.lambdas.VideoDetailsViewModel
import dates.DateFormats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A details-screen action on the shown video: delete or export. */
typealias VideoActionHandler = () -> Unit

@Composable
fun rememberDeleteVideo(
    videoState: State<VideoState>,
    viewModel: VideoDetailsViewModel
): () -> Unit {
    return remember(videoState, viewModel) {
        deleteVideo@{
            val videoDao = videoState.value.video ?: return@deleteVideo
            val videoUuid = videoDao.videoUuid ?: return@deleteVideo

            viewModel.viewModelScope.launch {
                viewModel.deleteVideo(videoUuid)
            }
        }
    }
}

@Composable
fun rememberExportVideo(
    videoState: State<VideoState>,
    viewModel: VideoDetailsViewModel
): () -> Unit {
    return remember(videoState, viewModel) {
        exportVideo@{
            val videoDao = videoState.value.video ?: return@exportVideo
            val videoUrl = videoDao.videoUrl ?: return@exportVideo

            // The file name puts the call time, as formatted by DateFormats, between a
            // shortx_video_ prefix and an .mp4 extension.
            val timestamp = System.currentTimeMillis()
            val fileName = "shortx_video_${DateFormats.format(timestamp)}.mp4"

            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.exportVideo(videoUrl, fileName)
            }
        }
    }
}
