/*
 * Turns a prompt and transcript pair into background work on the view model: kind 0 starts
 * PromptSubmitCoroutine and any other kind starts FinalPromptSubmitCoroutine.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import app.viewmodel.AutomationViewModel
import app.viewmodel.FinalPromptSubmitCoroutine
import app.viewmodel.PromptSubmitCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PromptTranscriptHandler(
    private val viewModel: AutomationViewModel,
    private val kind: Int,
) : (String, String) -> Unit {
    override operator fun invoke(prompt: String, transcript: String) {
        when (kind) {
            0 -> {
                // The launch uses viewModelScope on Dispatchers.IO, so invoke returns at once and
                // the work is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = PromptSubmitCoroutine(viewModel, prompt, transcript),
                )
            }

            else -> {
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = FinalPromptSubmitCoroutine(viewModel, prompt, transcript),
                )
            }
        }
    }
}
