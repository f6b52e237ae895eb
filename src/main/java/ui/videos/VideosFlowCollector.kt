/*
 * Two collectors for untyped flows that feed a UserVideosViewModel. One takes a successful
 * Resource carrying a video id and calls fetchFcm in the background. The other maps each Resource
 * of a video list to a fresh VideosState, filtered by the selected status, and writes it to
 * videosStateFlow. Both cast without checking, so each must only collect a flow of its matching
 * Resource type.
 */
package ui.videos

import com.brilavio.shortx.domain.model.Video
import app.resource.Resource
import filter.FilterOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal class VideosFlowCollector2(
    private val viewModel: UserVideosViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val result = value as Resource<String>
        if (result is Resource.Success) {
            val videoId = result.data
            if (videoId != null) {
                with(viewModel) {
                    // Runs on the IO dispatcher so emit returns at once; the job is tied to
                    // viewModelScope.
                    viewModelScope.launch(Dispatchers.IO) { fetchFcm(videoId) }
                }
            }
        }
        return Unit
    }
}

internal class VideosFlowCollector(
    private val viewModel: UserVideosViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val result = value as Resource<List<Video>>
        // Read on each emission, so changing the filter alone does not refilter until new data
        // arrives.
        val filter: FilterOption = viewModel.selectedFilter.value
        // Each state replaces the previous one whole, so Loading and Error both clear the list,
        // and an error shows as the empty message.
        val newState: VideosState = when (result) {
            is Resource.Loading -> VideosState(isLoading = true)
            is Resource.Success -> {
                val data: List<Video>? = result.data
                val filteredVideos: List<Video> = if (data != null) {
                    when (filter) {
                        FilterOption.All -> data
                        FilterOption.Ready -> data.filter { it.statusName == "Ready" }
                        FilterOption.Processing -> data.filter { it.statusName == "Processing" }
                        FilterOption.Failed -> data.filter { it.statusName == "Failed" }
                    }
                } else {
                    emptyList()
                }
                VideosState(videos = filteredVideos)
            }
            is Resource.Error -> VideosState(error = result.message)
        }
        viewModel.videosStateFlow.value = newState
        return Unit
    }
}
