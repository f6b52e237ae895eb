/*
 * Starts image generation for a video, feeding each result into the generation state through case
 * 0.
 */
package app.automation

import com.brilavio.shortx.domain.model.CustomStyle

suspend fun AutomationViewModel.applyStyle(videoId: String, stylePrompt: String, style: CustomStyle) {
    generateImageUseCase(stylePrompt, style, videoId).collect(
        ResultCollector(
            viewModel = this,
            caseIndex = 0
        )
    )
}
