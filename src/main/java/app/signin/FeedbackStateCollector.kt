package app.signin

import app.resource.Resource
import feedback.FeedbackState
import feedback.FeedbackViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Shows each state of a feedback request (a Resource) in [viewModel]'s state; [kind] 4 is the feedback form's. */
class FeedbackStateCollector(private val viewModel: FeedbackViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.stateFlow.value = when (value as Resource<*>) {
            is Resource.Loading -> FeedbackState(isLoading = true)
            is Resource.Success -> FeedbackState(success = true)
            is Resource.Error -> FeedbackState(error = value.message ?: "Unknown Error.")
        }
    }
}
