/*
 * Builds a sheet body with a padded, centred column holding a title and a row of two equal-width
 * rounded buttons. Both buttons launch a flag reset on the caller's coroutine scope. Each reset
 * clears the list state's flag and sets onConfirmClick to false, so either button clears the same
 * shared state. The second button also calls onAddMore. It shows a progress animation while
 * stateHolder.isLoading is true.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.theme.AppColors
import app.navigation.VideoActionHandler
import app.shared.components.ListState
import app.shared.components.ProfileIcon
import com.airbnb.lottie.compose.LottieCompositionSpec.RawRes as CompositionSpec
import com.airbnb.lottie.compose.LottieAnimation as IconButtonContent
import feedback.ModifierHelpers
import com.airbnb.lottie.compose.rememberLottieComposition as rememberCompositionState
import profile.TextButtonContent

@Composable
fun ColumnScope.VideoSheetContent(
    coroutineScope: CoroutineScope,
    listState: ListState,
    onConfirmClick: MutableState<Boolean>,
    onAddMore: VideoActionHandler,
    stateHolder: DeleteVideoState
) {
    // The composition is remembered outside the Column, so recompositions of the sheet reuse it
    // instead of requesting it again.
    val composition = rememberCompositionState(CompositionSpec(2131886085))

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        val titleText = stringResource(2131951653)
        val titleColor = AppColors.title

        Text(
            text = titleText,
            modifier = Modifier.fillMaxWidth(),
            color = titleColor,
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            val buttonFillColor = AppColors.buttonBackground
            val cornerRadius = 16f

            // Both buttons get weight(1f) and the same radius and fill. They split the row width
            // left over after the 16dp spacer equally and look identical.
            val modifier = ModifierHelpers.roundedBackground(
                cornerRadius,
                Modifier.weight(1f),
                buttonFillColor
            )

            TextButton(
                onClick = {
                    coroutineScope.launch {
                        // launch only schedules the reset, so the click handler returns without
                        // waiting for it to finish.
                        DelayedFlagResetEffect(listState, onConfirmClick)
                    }
                },
                modifier = modifier,
                content = TextButtonContent.Content
            )

            Spacer(Modifier.width(16.dp))

            val modifier2 = ModifierHelpers.roundedBackground(
                cornerRadius,
                Modifier.weight(1f),
                buttonFillColor
            )

            // onAddMore is called right after launch returns, so it can run before FlagResetEffect
            // has reset the flag or cleared onConfirmClick.
            TextButton(
                onClick = {
                    coroutineScope.launch { FlagResetEffect(listState, onConfirmClick) }
                    onAddMore()
                },
                modifier = modifier2
            ) {
                // Shows the progress animation while the action runs, the label otherwise
                if (stateHolder.isLoading) {
                    // align works here because TextButton content runs in a RowScope. The 24dp
                    // size keeps the animation within the button's label height.
                    IconButtonContent(
                        composition = composition.value,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.CenterVertically)
                    )
                } else {
                    // labelMedium keeps this label in the button text style while the title above
                    // uses titleLarge.
                    ProfileIcon(
                        text = stringResource(2131951964),
                        style = MaterialTheme.typography.labelMedium,
                        iconRes = 2131230814
                    )
                }
            }
        }
    }
}
