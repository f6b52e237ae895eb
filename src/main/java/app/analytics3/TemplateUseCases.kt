package app.analytics3

import app.billing2.TemplateRepository
import com.brilavio.shortx.domain.model.AutomationRecipe

/** The video templates. */
class TemplateUseCase(private val templateRepository: TemplateRepository) {
    operator fun invoke() = templateRepository.getTemplates()

    /** The caption styles offered with the templates. */
    fun captionStyles() = templateRepository.getCaptionStyles()
}

/** The AI voices. */
class TemplateListUseCase(private val templateRepository: TemplateRepository) {
    operator fun invoke() = templateRepository.getVoices()
}

/** The background music. */
class TemplateCategoryUseCase(private val templateRepository: TemplateRepository) {
    operator fun invoke() = templateRepository.getSounds()
}

/** Writes a script from a prompt. */
class TemplateSearchUseCase(private val templateRepository: TemplateRepository) {
    operator fun invoke(prompt: String) = templateRepository.generateScript(prompt)
}

/** The cost of generating a video from a recipe. */
class TemplateDetailUseCase(private val templateRepository: TemplateRepository) {
    operator fun invoke(recipe: AutomationRecipe) = templateRepository.getCostEstimation(recipe)
}
