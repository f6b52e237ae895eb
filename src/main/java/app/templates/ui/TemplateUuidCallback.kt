package app.templates.ui

import com.brilavio.shortx.domain.model.Template

/**
 * Handles click events for a template item.
 *
 * This function is triggered when a template item is clicked. It extracts the
 * template UUID and invokes the provided onClick callback with the UUID.
 *
 * @param onClick A callback function that takes the template UUID as a parameter.
 * @param template The template whose UUID is passed to the callback.
 */
class TemplateUuidCallback(
    private val onClick: (String) -> Unit,
    private val template: Template,
) : (String) -> Unit {
    /**
     * The incoming id is ignored. onClick always receives the UUID of the template captured at
     * construction.
     */
    override fun invoke(id: String) {
        // Extract the template UUID from the template object
        val templateUuid = template.templateUuid

        // Invoke the onClick callback with the extracted UUID
        onClick(templateUuid)
    }
}
