/*
 * Builds the templates screen: a top bar, then either a looping loading animation or the selection
 * UI. The selection UI shares one selected-UUID state among a video carousel, a row list and two
 * buttons. The carousel logs each choice through onQueryChange and then stores it. The row list
 * writes through ComposeStateLambda on the same state. Both buttons pass the stored UUID to
 * onClick through ResumedStateCallback, with false for the first button and true for the second.
 */
package app.templates.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.view.E0
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.templates.state.TemplatesUiState
import app.editvideo.ui.SetFlagAction
import app.navigation.TemplateEventLogger
import app.navigation.TemplateSelectedHandler
import app.shared.components.ComposeStateLambda
import app.ui.screens.PopBackStackAction
import app.ui.theme.AppColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brilavio.shortx.R
import androidx.compose.material3.TextButton as ClickableText
import feedback.ModifierHelpers

class TemplatesScreenContent(
    private val uiState: TemplatesUiState,
    private val onQueryChange: TemplateEventLogger,
    private val onSearch: TemplateEventLogger,
    private val firstFlagState: MutableState<Boolean>,
    private val secondFlagState: MutableState<Boolean>,
    private val navController: NavController,
    private val selectedState: MutableState<String?>,
    private val lifecycleOwner: LifecycleOwner,
    private val onClick: TemplateSelectedHandler,
) {
    @Composable
    operator fun invoke(contentScope: PaddingValues, insets: E0) {
        // Vertical padding adds 16dp to the padding passed in, so a 24dp top inset gives 40dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = 16.dp + (contentScope).calculateTopPadding(),
                    bottom = 16.dp + (contentScope).calculateBottomPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The composition is read through a delegate and stays null until the raw resource is
            // parsed. Until then LottieAnimation draws nothing.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.loading)
            )
            // remember with no keys builds each action once, so TopBar gets the same instances on
            // every recomposition.
            val onFirstAction = remember { SetFlagAction(firstFlagState, 12) }
            val onSecondAction = remember { SetFlagAction(secondFlagState, 13) }

            TopBar(
                onFirstAction,
                onSecondAction,
                PopBackStackAction(navController, 2),
            )
            // While loading, only the top bar and a centered 48dp animation are composed. The
            // carousel, list and buttons are left out.
            if (uiState.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    LottieAnimation(
                        modifier = Modifier.size(48.dp),
                        composition = composition,
                        iterations = LottieConstants.IterateForever
                    )
                }
            } else {
                // Reading selectedState here makes this scope recompose whenever the selection
                // changes.
                val selected = selectedState.value
                // The lambda is rebuilt only when onQueryChange changes. It logs before it stores,
                // so the logger runs before the state takes the new UUID.
                val onSelect = remember(onQueryChange) {
                    { templateUuid: String -> onQueryChange(templateUuid); selectedState.value = templateUuid }
                }
                val onSearchAction = remember(onSearch) {
                    { templateUuid: String -> onSearch(templateUuid) }
                }
                // weight(1f) gives the carousel all the column height left after the top bar, list
                // and button row.
                VideoCarousel(
                    Modifier.weight(1f),
                    uiState.templates,
                    selected,
                    onSelect,
                    onSearchAction,
                )
                // The row list needs a non-null String, so an empty selection is passed as an
                // empty string.
                val dependency = (selectedState.value) ?: ""
                // Created once with no keys, so it stays bound to this selectedState instance.
                val onSelectedChange = remember { ComposeStateLambda(selectedState, 7) }
                TemplatesRowList(uiState.templates, dependency, onSelectedChange)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, start = 16.dp, end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Variant 0 sends the selected UUID with false. Nothing happens when no
                    // template is selected or the screen is not resumed.
                    ClickableText(
                        onClick = ResumedStateCallback(lifecycleOwner, onClick, selectedState, 0),
                        modifier = ModifierHelpers
                            .roundedBackground(16.dp, Modifier.padding(end = 8.dp), AppColors.accent)
                            .weight(1f)
                    ) {
                        Text(
                            text = AppStrings.primaryButtonText,
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // The outlined button uses the surface color with a 1dp accent border rounded
                    // at 16dp. Giving both buttons weight(1f) splits the row evenly.
                    val outlinedModifier = ModifierHelpers
                        .roundedBackground(16.dp, Modifier.padding(start = 8.dp), AppColors.surface)
                        .border(1.dp, AppColors.accent, RoundedCornerShape(16.dp))
                        .weight(1f)
                    ClickableText(
                        onClick = ResumedStateCallback(lifecycleOwner, onClick, selectedState, 1),
                        modifier = outlinedModifier
                    ) {
                        Text(
                            text = AppStrings.secondaryButtonText,
                            color = AppColors.accent,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
