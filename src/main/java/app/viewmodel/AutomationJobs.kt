package app.viewmodel

import app.flow.ActionCollector
import app.generatevideo.ui.ScriptState
import app.resource.Resource
import com.brilavio.shortx.domain.model.CostEstimation
import kotlinx.coroutines.CoroutineScope

// The view model's jobs on the create-video screen, started by the navigation handlers
// (ViewModelStateSetter kinds 4 and 5, PromptTranscriptHandler kinds 0 and 1).

/** Writes a script from [prompt] (ScriptFromPromptMutation); ActionCollector 2 keeps it in scriptState. */
class SubmitPromptJob(private val viewModel: AutomationViewModel, private val prompt: String) {
    suspend fun run() = viewModel.generateScriptUseCase(prompt).collect(ActionCollector(2, viewModel, prompt))
}

/** Back to editing the prompt, starting from [prompt]. */
class ValidatePromptJob(private val viewModel: AutomationViewModel, private val prompt: String) {
    fun run() {
        viewModel.scriptState.value = ScriptState(isEditingPrompt = true, prompt = prompt)
    }
}

/** Prices the video the current choices and [script] / [prompt] would make (CostEstimationLoader). */
class PromptSubmitCoroutine(
    private val viewModel: AutomationViewModel,
    private val script: String,
    private val prompt: String,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val recipe = AutomationViewModel.buildAutomationRecipe(viewModel, prompt, script) ?: return
        viewModel.getTemplateCostEstimationUseCase(recipe)
            .collect { (CostEstimationLoader(viewModel, null) as suspend (Resource<CostEstimation?>) -> Unit)(it) }
    }
}

/** Generates the video from the current choices and [script] / [prompt] (ResultEmitter 0). */
class FinalPromptSubmitCoroutine(
    private val viewModel: AutomationViewModel,
    private val script: String,
    private val prompt: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val recipe = AutomationViewModel.buildAutomationRecipe(viewModel, prompt, script) ?: return
        viewModel.generateVideoUseCase(recipe).collect(ResultEmitter(viewModel, 0))
    }
}
