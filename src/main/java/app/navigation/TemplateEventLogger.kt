/*
 * Records a template interaction for the signed-in user through launchAutomation, flagged as
 * viewed for kind 0 and as played for any other kind.
 */
package app.navigation

import androidx.compose.runtime.State
import app.credits.CreditsUiState
import app.viewmodel.AutomationViewModel

class TemplateEventLogger(
    private val viewModel: AutomationViewModel,
    private val userState: State<CreditsUiState>,
    private val kind: Int,
) : (String) -> Unit {
    override operator fun invoke(templateId: String) {
        when (kind) {
            // The ?: return inside the argument list leaves invoke before any call is made when
            // the user has no uuid.
            0 -> viewModel.launchAutomation(
                userState.value.user?.uuid ?: return,
                templateId,
                mapOf("viewed" to true),
            )

            else -> viewModel.launchAutomation(
                userState.value.user?.uuid ?: return,
                templateId,
                mapOf("played" to true),
            )
        }
    }
}
