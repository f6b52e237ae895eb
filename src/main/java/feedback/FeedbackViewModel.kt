/*
 * Holds feedback state in a mutable flow that starts as a default FeedbackState and exposes it
 * read-only as uiState. The use case is public so the send coroutine can call it.
 */
package feedback

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.analytics3.FeedbackUseCase as SendFeedbackUseCase

class FeedbackViewModel(val sendFeedbackUseCase: SendFeedbackUseCase) : ViewModel() {
    val stateFlow: MutableStateFlow<FeedbackState> = MutableStateFlow(FeedbackState())
    val uiState: StateFlow<FeedbackState> = stateFlow.asStateFlow()
}
