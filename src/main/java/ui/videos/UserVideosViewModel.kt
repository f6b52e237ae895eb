package ui.videos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.response.mapper.LceResultWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.EmptyVideos
import app.analytics3.FetchFcmTokenUseCase
import app.analytics3.SubscribeToUserVideosUseCase
import app.analytics3.UpdateUserMetaDataUseCase

class UserVideosViewModel(
    private val subscribeToUserVideosUseCase: SubscribeToUserVideosUseCase,
    private val fetchFcmTokenUseCase: FetchFcmTokenUseCase,
    private val updateUserMetaDataUseCase: UpdateUserMetaDataUseCase,
) : ViewModel() {

    /**
     * Starts as loading because the video subscription only begins after the one-second delay
     * below.
     */
    private val mutableUiState = MutableStateFlow(VideosState(isLoading = true))
    val uiState = mutableUiState.asStateFlow()

    /**
     * Holds EmptyVideos until the first successful emission replaces it with that emission's list.
     */
    private val mutableVideos = MutableStateFlow<Any>(value = EmptyVideos)
    val videos = mutableVideos.asStateFlow()

    private var videoJob: Job? = null

    init {

        viewModelScope.launch(Dispatchers.IO) {

            fetchFcmTokenUseCase().collect(FcmTokenFlowCollector())
        }

        // Waits a second, then replaces any running subscription with a new one.
        viewModelScope.launch {
            delay(timeMillis = 1_000)
            videoJob?.cancel()
            videoJob = viewModelScope.launch(Dispatchers.IO) {
                subscribeToUserVideosUseCase()
                    .collect(VideosFlowCollector())
            }
        }
    }

    private inner class FcmTokenFlowCollector: FlowCollector<LceResultWrapper<Unit, String>> {

        override suspend fun emit(value: LceResultWrapper<Unit, String>) {

            // A separate coroutine per emission keeps the token collection from waiting on each
            // metadata update.
            viewModelScope.launch {
                updateDeviceMetaRoutine(
                    updateUserMetaDataUseCase = updateUserMetaDataUseCase,
                    fcmToken = value.error)
            }
        }
    }

    private inner class VideosFlowCollector: FlowCollector<LceResultWrapper<List<UserVideo>, String>> {

        override suspend fun emit(value: LceResultWrapper<List<UserVideo>, String>) {

            // Success is checked first, then error, then loading; a value matching none leaves the
            // state unchanged. An error keeps the last shown list.
            when {
                value.isSuccess -> {
                    mutableUiState.update { it.setIsLoading(false) }
                    mutableVideos.update { value.success }
                }
                value.isError -> {
                    mutableUiState.update { it.setIsLoading(false) }
                }
                value.isLoading -> {
                    mutableUiState.update { it.setIsLoading(true) }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        videoJob?.cancel()
    }
}
