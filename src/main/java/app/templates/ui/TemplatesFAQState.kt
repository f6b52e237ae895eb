package app.templates.ui

import com.brilavio.shortx.domain.model.FAQ

public data class TemplatesFAQState(
    val isLoading: Boolean = false,
    val faq: List<FAQ> = emptyList(),
    val error: String? = null,
)
