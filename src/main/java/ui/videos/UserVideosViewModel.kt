/*
 * Holds the state of the video list screen, with a loading flag and videos in uiState. On creation
 * it collects push-token results on the IO dispatcher and sends device data for each token that
 * has data. After a one-second delay it starts a video subscription whose results go to a
 * collector in this package that is given this view model. videoJob holds one subscription at a
 * time: starting a new one cancels the previous one, and clearing the view model cancels it.
 */
package ui.videos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resource.Resource
import com.brilavio.shortx.domain.model.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.EmptyVideos
import filter.FilterOption
import app.analytics3.FetchFcmTokenUseCase
import app.analytics3.SubscribeToUserVideosUseCase
import app.analytics3.UpdateUserMetaDataUseCase

class UserVideosViewModel(
    private val subscribeToUserVideosUseCase: SubscribeToUserVideosUseCase,
    private val fetchFcmTokenUseCase: FetchFcmTokenUseCase,
    private val updateUserMetaDataUseCase: UpdateUserMetaDataUseCase,
) : ViewModel() {

    /**
     * Starts in the loading state until a subscription result changes it.
     */
    private val mutableUiState = MutableStateFlow(VideosState(isLoading = true))
    val uiState = mutableUiState.asStateFlow()
    /**
     * This is the same object uiState wraps, so writes through this module-visible reference show
     * up in uiState.
     */
    internal val videosStateFlow = mutableUiState

    /** The status chip selected; the subscription's lists are filtered by it (VideosFlowCollector). */
    val selectedFilter = MutableStateFlow(FilterOption.All)

    private val mutableVideos = MutableStateFlow<Any>(value = EmptyVideos)
    val videos = mutableVideos.asStateFlow()

    /**
     * The active subscription, or null until the first one starts.
     */
    private var videoJob: Job? = null

    init {

        viewModelScope.launch(Dispatchers.IO) {

            fetchFcmTokenUseCase().collect(FcmTokenFlowCollector())
        }

        // Waits a second, then replaces any running subscription with a new one.
        viewModelScope.launch {
            // Cancelling first means that if selectFilter subscribed during the delay, its job is
            // replaced rather than left running alongside this one.
            delay(timeMillis = 1_000)
            videoJob?.cancel()
            videoJob = viewModelScope.launch(Dispatchers.IO) {
                subscribeToUserVideosUseCase()
                    .collect(ui.videos.VideosFlowCollector(this@UserVideosViewModel))
            }
        }
    }

    /** Selects [filter] and subscribes again, so the next list is filtered by it. */
    fun selectFilter(filter: FilterOption) {
        selectedFilter.value = filter
        // Without this cancel, the old and new subscriptions would both keep writing results into
        // the same state.
        videoJob?.cancel()
        videoJob = viewModelScope.launch(Dispatchers.IO) {
            subscribeToUserVideosUseCase().collect(ui.videos.VideosFlowCollector(this@UserVideosViewModel))
        }
    }

    /** Sends the device data with the push [token]. */
    suspend fun fetchFcm(token: String) = updateDeviceMetaRoutine(updateUserMetaDataUseCase, token)

    private inner class FcmTokenFlowCollector: FlowCollector<Resource<String>> {

        override suspend fun emit(value: Resource<String>) {

            // Launching separately lets token collection go on while device data is sent. A result
            // with null data ends the launch early, so nothing is sent.
            viewModelScope.launch {
                updateDeviceMetaRoutine(
                    updateUserMetaDataUseCase = updateUserMetaDataUseCase,
                    fcmToken = value.data ?: return@launch)
            }
        }
    }

    private inner class VideosFlowCollector: FlowCollector<Resource<List<Video>>> {

        override suspend fun emit(value: Resource<List<Video>>) {

            when {
                value is Resource.Success -> {
                    mutableUiState.update { it.copy(isLoading = false, videos = value.data.orEmpty()) }
                    mutableVideos.update { value.data.orEmpty() }
                }
                value is Resource.Error -> {
                    mutableUiState.update { it.copy(isLoading = false) }
                }
                value is Resource.Loading -> {
                    mutableUiState.update { it.copy(isLoading = true) }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        videoJob?.cancel()
    }
}
