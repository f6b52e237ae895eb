/*
 * Rerenders the current video from a recipe whose two schemas are replaced by the edited visual
 * schema.
 */
package app.automation

import com.brilavio.shortx.domain.model.AutomationRecipe

suspend fun AutomationViewModel.saveRecipe(schema: AutomationRecipe) {
    // Without a loaded video or UUID, nothing is emitted.
    val currentVideo = videoState.value.video ?: return
    val videoUuid = currentVideo.videoUuid ?: return
    rerenderVideoUseCase(
        schema.copy(
            videoSchema = baseVisualSchemaState.value,
            baseVisualSchema = baseVisualSchemaState.value
        ),
        videoUuid
    ).collect(
        ResultCollector(
            viewModel = this,
            caseIndex = 3
        )
    )
}
