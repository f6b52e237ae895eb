package app.templates.state

import com.brilavio.shortx.domain.model.Template

/** The video templates to choose from, while loading, or the error that stopped them. */
data class TemplatesUiState(
    val isLoading: Boolean = false,
    val templates: List<Template> = emptyList(),
    val errorMessage: String? = null,
)
