/*
 * Routes one callback value into AutomationViewModel state, and kind chooses the target. Kind 0
 * sets the caption style id, 1 the voice id, 2 the music volume and 3 the music id. Kind 4 submits
 * a prompt, and any other kind validates one. The numeric kinds accept any Number and convert it,
 * so an Int or a Float from the UI both work.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import app.viewmodel.AutomationViewModel
import app.viewmodel.SubmitPromptJob
import app.viewmodel.ValidatePromptJob
import app.generatevideo.ui.ScriptState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelStateSetter(
    private val repository: AutomationViewModel,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when(kind) {
            0 -> {
                (it as String)
                    .let { repository.selectedCaptionStyleIdState.value = it}
            }
            1 -> {
                (it as Number).toInt()
                    .let { repository.selectedVoiceIdState.value = it }
            }
            2 -> {
                (it as Number).toFloat()
                    .let { repository.musicVolumeState.value = it }
            }
            3 -> {
                (it as Number).toInt()
                    .let { repository.selectedMusicIdState.value = it }
            }
            // Submission runs in viewModelScope on the Default dispatcher. It is cancelled when
            // the view model is cleared, and it doesn't block the caller.
            4 -> {
                (it as String)
                    .let { repository.viewModelScope.launch(Dispatchers.Default) {
                        SubmitPromptJob(repository, it).run()
                    } }
            }
            else -> {
                // A blank prompt resets the script state to a fresh ScriptState instead of
                // launching validation.
                if ((it as String).isBlank()) {
                    repository.scriptState.value = ScriptState()
                } else {
                    repository.viewModelScope.launch(Dispatchers.Default) {
                        ValidatePromptJob(repository, it).run()
                    }
                }
            }
        }
    }
}
