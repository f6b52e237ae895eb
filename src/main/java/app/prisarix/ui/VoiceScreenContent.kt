/*
 * Lays out the voice picker screen as a column: a top bar with back navigation, a weighted list of
 * voices, and a continue button that appears once a voice is chosen. Tapping a voice's tag passes
 * that voice's id to the state setter. The button runs the create-script action, and only while
 * the lifecycle owner is resumed.
 */
package app.prisarix.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import app.navigation.PopBackStack
import app.navigation.ViewModelStateSetter
import app.navigation.CreateScriptNavAction

class VoiceScreenContent(
    private val onBack: PopBackStack,
    private val state: VoicesState,
    private val selectedId: Int?,
    private val onTagToggle: ViewModelStateSetter,
    private val owner: LifecycleOwner,
    private val viewModel: CreateScriptNavAction
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues, insets: WindowInsetsCompat) {
        // Scaffold padding is added on top of the 16 dp margin; for example, a 24 dp top inset
        // gives 40 dp of top padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 16.dp,
                    top = 16.dp + paddingValues.calculateTopPadding(),
                    end = 16.dp,
                    bottom = 16.dp + paddingValues.calculateBottomPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopBar { onBack() }
            Spacer(modifier = Modifier.height(16.dp))
            // Weight 1 lets the list take the height left over after the top bar, the spacer and
            // the button. A null selection is passed as -1, which matches no voice.
            VoiceList(
                Modifier.weight(1f),
                state.videoVoices,
                selectedId ?: -1,
                { onTagToggle(it.id) }
            )
            // Hidden for both null and -1, so having no selection and the -1 placeholder behave
            // the same way.
            AnimatedVisibility(
                visible = selectedId != null && selectedId != -1
            ) {
                with(VoiceAnimatedContent(owner, viewModel)) { Content() }
            }
        }
    }
}
