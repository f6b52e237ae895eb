/*
 * Builds remembered callbacks for editor actions on an AutomationViewModel: music choice and
 * volume, the image list and style prompts. Each lambda is remembered with the view model as its
 * key, so recomposition reuses the same instance until the view model changes.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.automation.AutomationViewModel
import app.automation.applyStyle
import com.brilavio.shortx.domain.model.Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun rememberSelectMusic(
    viewModel: AutomationViewModel
): (Int) -> Unit {
    return remember(viewModel) {
        { musicIndex: Int ->
            viewModel.selectMusic(musicIndex)
        }
    }
}

@Composable
fun rememberUpdateMusicVolume(
    viewModel: AutomationViewModel
): (Float) -> Unit {
    return remember(viewModel) {
        { volume: Float ->
            viewModel.setMusicVolume(volume)
        }
    }
}

@Composable
fun rememberSelectImages(
    viewModel: AutomationViewModel
): (List<Image>) -> Unit {
    return remember(viewModel) {
        { images: List<Image> ->
            viewModel._images.value = images

            // The new list is stored before the launch, so updateImageTransition runs after the
            // images are replaced, inside viewModelScope rather than the composition.
            viewModel.viewModelScope.launch {
                viewModel.updateImageTransition()
            }
        }
    }
}

@Composable
fun rememberApplyStyle(
    viewModel: AutomationViewModel
): (String) -> Unit {
    return remember(viewModel) {
        applyStyle@{ prompt: String ->
            val videoDao = viewModel.videoState.value.video ?: return@applyStyle
            val videoUuid = videoDao.videoUuid ?: return@applyStyle
            // The style is the video's custom image style, and a null anywhere in that chain means
            // nothing is launched.
            val videoStyle = viewModel.videoState.value.video
                ?.input?.imageStyle?.customStyle ?: return@applyStyle

            // applyStyle runs on the IO dispatcher in viewModelScope, so leaving the composition
            // does not cancel it.
            viewModel.viewModelScope.launch(context = Dispatchers.IO) {
                viewModel.applyStyle(
                    videoId = videoUuid,
                    stylePrompt = prompt,
                    style = videoStyle
                )
            }
        }
    }
}
