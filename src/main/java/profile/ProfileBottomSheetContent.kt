/*
 * Renders a profile-edit sheet body: a title, then a row of two equal-width rounded buttons whose
 * click handlers are built from the shared scope, repository and loading state. The first button
 * uses LaunchEffectAction with source 2 and fixed content. The second uses LaunchThenInvokeAction
 * with source 1 and also receives the constructor callback. The Lottie animation is loaded once in
 * invoke and handed to the second button's content, which shows it instead of its label while
 * flags report loading.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.lambdas.LaunchEffectAction
import app.ui.lambdas.LaunchThenInvokeAction
import app.ui.theme.AppColors
import com.brilavio.shortx.R
import feedback.ModifierHelpers
import kotlinx.coroutines.CoroutineScope
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import n4.r
import z.f2_2

class ProfileBottomSheetContent(
    private val scope: CoroutineScope,
    private val repository: f2_2,
    private val loadingState: MutableState<Boolean>,
    private val callback: () -> Unit,
    private val flags: ProfileUiFlags,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Loaded at the top of invoke, so the remembered result survives recomposition and is
        // ready before the second button's content is composed.
        val composition: r =
            rememberLottieComposition(
                LottieCompositionSpec.RawRes(2131886085),
            )
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val titleText: String = stringResource(R.string.edit_profile)
            Text(
                text = titleText,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.titleColor,
                style = MaterialTheme.typography.bodyLarge,
            )
            // This spacer and the row's top padding together leave 32dp between the title and the
            // buttons.
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.padding(top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Weight 1f on both buttons splits the row width equally: in a 320dp row minus the
                // 16dp spacer, each button gets 152dp.
                TextButton(
                    onClick = LaunchEffectAction(
                        scope = scope,
                        repository = repository,
                        loadingState = loadingState,
                        source = 2,
                    ),
                    modifier = ModifierHelpers.roundedBackground(
                        16f,
                        Modifier.weight(1f),
                        AppColors.buttonColor,
                    ),
                    content = TextButtonContent.Content,
                )
                ModifierHelpers.HorizontalSpacer(16f, Modifier)
                // Unlike the first button, this action also receives callback, and its content
                // depends on flags rather than being fixed.
                TextButton(
                    onClick = LaunchThenInvokeAction(
                        scope = scope,
                        refreshAction = callback,
                        repository = repository,
                        loadingState = loadingState,
                        source = 1,
                    ),
                    modifier = ModifierHelpers.roundedBackground(
                        16f,
                        Modifier.weight(1f),
                        AppColors.buttonColor,
                    ),
                ) {
                    // The RowScope receiver is passed on so the animation can be vertically
                    // centred inside the button.
                    ProfileSheetButtonContent(flags, composition)(this)
                }
            }
        }
    }
}
