package app.templates.state

import com.brilavio.shortx.domain.model.Template

/** The video templates to choose from, while loading, or the error that stopped them. */
data class TemplatesUiState(
    val isLoading: Boolean = false,
    val templates: List<Template> = emptyList(),
    val errorMessage: String? = null,
) {
    /** The view model's Java bodies build it so: null for a value left at its default ([mask]). */
    constructor(isLoading: Boolean, templates: List<Template>?, errorMessage: String?, mask: Int) :
        this(isLoading, templates ?: emptyList(), errorMessage)
}
