/*
 * Holds the UI state for a video details screen. deleteVideo and exportVideo collect the result
 * flows from the repositories behind the injected use cases and turn each Resource into a
 * DeleteVideoState or an ExportState. Delete results are exposed through the read-only
 * uiStateHolder, while exportState is itself the mutable flow. Both functions suspend until their
 * flow completes, so callers have to run them in a coroutine. When the ViewModel is cleared, the
 * unregister use case is invoked.
 */
package app.ui.lambdas

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.analytics3.DeleteVideoUseCase
import app.analytics3.UnregisterExportVideoObserverUseCase
import app.analytics3.VideoListUseCase as ExportUseCase

private const val TAG = "[VideoDetailsViewModel]"

class VideoDetailsViewModel(
  private val exportVideoUseCase: ExportUseCase,
  private val deleteVideoUseCase: DeleteVideoUseCase,
  private val unregisterExportVideoObserverUseCase: UnregisterExportVideoObserverUseCase
) : ViewModel() {
  private val uiState = MutableStateFlow(DeleteVideoState())
  val uiStateHolder = uiState.asStateFlow()
  val exportState = MutableStateFlow<ExportState>(ExportState.Idle)

  override fun onCleared() {
    super.onCleared()

    // This runs after the base class has finished its own clearing.
    unregisterExportVideoObserverUseCase()
  }

  suspend fun deleteVideo(videoUuid: String) {
    deleteVideoUseCase.repository.deleteVideo(videoUuid)
      .collect { result ->
        when (result) {
          is Resource.Error -> {
            Log.d(TAG, "Failed to delete video: ${result.message}")

            // The loading flag is cleared, and an error without a message is shown as "Unknown
            // error".
            uiState.emit(
              DeleteVideoState(
                isLoading = false,
                error = result.message ?: "Unknown error"
              )
            )
          }

          is Resource.Loading -> {
            // Each emission is a new DeleteVideoState, so any field not passed here takes the
            // class defaults instead of keeping the earlier values.
            uiState.emit(
              DeleteVideoState(
                isLoading = true
              )
            )
          }

          is Resource.Success -> {
            uiState.emit(DeleteVideoState(success = true))
          }
        }
      }
  }

  suspend fun exportVideo(videoUrl: String, fileName: String) {
    exportVideoUseCase.repository.exportVideo(videoUrl, fileName)
      .collect { result ->
        when (result) {
          is Resource.Error -> {
            Log.d(TAG, "Failed to export video: ${result.message}")

            // A Failure reason in the error's data is used before the error message; any other
            // data falls back to the message or "Unknown error".
            when (result.data) {
              is ExportReason.Failure -> {
                exportState.emit(ExportState.Failure(result.data.data))

                Log.d(TAG, (result.data as ExportReason.Failure).data)
              }

              else -> {
                exportState.emit(ExportState.Failure(result.message ?: "Unknown error"))
              }
            }
          }

          is Resource.Loading -> {
            // If progress data is present, the state comes from it; if not, a separate coroutine
            // in viewModelScope emits zero progress.
            result.data?.let {
              exportState.emit(it.progressState)
            } ?: viewModelScope.launch {
              exportState.emit(ExportState.InProgress(0f))
            }
          }

          is Resource.Success -> {
            result.data?.let {
              exportState.emit(it.successState)
            } ?: viewModelScope.launch {
              exportState.emit(ExportState.Success(Uri.EMPTY))
            }
          }
        }

      }

  }

}
