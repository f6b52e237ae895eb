/*
 * Turns each Resource emission from a use-case flow into a new state object on the view model, so
 * each emission replaces the previous state instead of merging into it. The callers here use 0 for
 * image generation, 1 for cost estimation, 2 for sounds and 3 for rerendering, and any other index
 * falls through to the video branch. Some branches also start follow-up work, such as a rerender
 * after an image arrives or reloads of sounds and captions after a video update.
 */
package app.automation

import com.brilavio.shortx.domain.model.BackgroundMusic
import com.brilavio.shortx.domain.model.ImageCostEstimation
import com.brilavio.shortx.domain.model.Video
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import synonix.GenerateImageState
import synonix.ImageCostEstimationState
import app.resource.Resource

// Routes each use case's results into the matching view-model state, chosen by caseIndex.
class ResultCollector(
    private val viewModel: AutomationViewModel,
    private val caseIndex: Int
) : FlowCollector<Resource<*>> {
    /**
     * The suppression covers the List<BackgroundMusic> cast, whose element type cannot be checked
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Resource<*>) {
        when (caseIndex) {
            0 -> {
                viewModel._generationState.value = when (value) {
                    is Resource.Loading -> GenerateImageState(isLoading = true)
                    is Resource.Success -> {
                        // Called on every Success, even when the returned URL is null.
                        viewModel.rerenderVideo()
                        val data = value.data as String?
                        if (data != null) {
                            // Appends as a new list, so _generatedImages emits it.
                            viewModel._generatedImages.value = (viewModel._generatedImages.value + data).toMutableList()
                        }
                        // Set after the list append, so _generatedImages already holds the URL
                        // when this state appears.
                        GenerateImageState(imageUrl = data)
                    }

                    is Resource.Error -> GenerateImageState(error = value.message)
                }
            }

            1 -> {
                viewModel._imageCostState.value = when (value) {
                    is Resource.Loading -> ImageCostEstimationState(isLoading = true)
                    is Resource.Success -> ImageCostEstimationState(imageCostEstimation = value.data as ImageCostEstimation?)
                    is Resource.Error -> ImageCostEstimationState(error = value.message)
                }
            }

            2 -> {
                // A Success with null data yields an empty sound list, never null.
                viewModel._musicState.value = when (value) {
                    is Resource.Loading -> BackgroundMusicState(isLoading = true)
                    is Resource.Success -> BackgroundMusicState(sounds = value.data as List<BackgroundMusic>? ?: emptyList())
                    is Resource.Error -> BackgroundMusicState(error = value.message)
                }
            }

            3 -> {
                viewModel._errorState.value = when (value) {
                    is Resource.Loading -> RerenderVideoState(isLoading = true)
                    is Resource.Success -> {
                        // Start tracking fires only on Success, not on Loading.
                        viewModel.trackUserStartAutomationUseCase()
                        RerenderVideoState(videoUuid = value.data as String?)
                    }

                    is Resource.Error -> {
                        // A null message is reported to tracking as "Unknown Error.", but the
                        // stored state keeps the null.
                        viewModel.trackAutomationErrorUseCase(value.message ?: "Unknown Error.")
                        RerenderVideoState(error = value.message)
                    }
                }
            }

            else -> {
                // Every emission, including Loading and Error, runs all the follow-up steps below,
                // not only Success.
                viewModel._videoState.value = when (value) {
                    is Resource.Loading -> VideoState(isLoading = true)
                    is Resource.Success -> VideoState(video = value.data as Video?)
                    is Resource.Error -> VideoState(error = value.message)
                }
                // loadVideo runs in its own coroutine, so emit does not wait for it before the
                // music matching below.
                viewModel.viewModelScope.launch {
                    viewModel.loadVideo()
                }
                // Reads the video just stored above; on Loading or Error it is null, so bgTrack is
                // null too.
                val bgTrack = viewModel._videoState.value.video?.schema?.audios?.audioTracks?.find {
                    it.type == "background_music"
                }
                // Matching is by case-insensitive URL against sounds already held in _musicState,
                // because loadSounds is only launched further down.
                val matchedMusic =
                    viewModel._musicState.value.sounds.find { it.url.equals(bgTrack?.src, ignoreCase = true) }
                // The selection changes only on a match with a non-null id; otherwise the previous
                // selection stays.
                matchedMusic?.id?.let { viewModel.selectMusic(it) }
                // Volume falls back to 0.2 when the video, its background track or its volume is
                // missing, for example on every Loading emission.
                viewModel.setMusicVolume(
                    viewModel._videoState.value.video?.schema?.audios?.audioTracks?.find {
                        it.type == "background_music"
                    }?.volume?.toFloat() ?: 0.2f
                )
                // Sounds and captions reload in separate coroutines that run concurrently.
                viewModel.viewModelScope.launch {
                    viewModel.loadSounds()
                }
                viewModel.viewModelScope.launch {
                    viewModel.loadCaptions()
                }
            }
        }
    }
}
