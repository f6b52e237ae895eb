/*
 * Lays out the caption-styling screen as a gradient column holding a top bar, the style grid and a
 * preview button that animates in once a style is selected. It keeps no selection state itself:
 * selectedStyleId comes from the caller and taps go back through onStyleSelected, so the button
 * shows only after the caller recomposes with a new id.
 */
package app.video.captionstyling

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.core.view.E0_2
import androidx.lifecycle.LifecycleOwner
import com.brilavio.shortx.domain.model.VideoCaptionStyle
import theme.AppColors

internal class CaptionStylingContentLambda(
    private val onBack: () -> Unit,
    private val uiState: VideoCaptionStylesState,
    private val selectedStyleId: String?,
    private val onStyleSelected: (VideoCaptionStyle) -> Unit,
    private val owner: LifecycleOwner,
    private val previewState: () -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues, ignored: E0_2) {
        // Background
        val backgroundModifier = Modifier
            .fillMaxSize()
            .background(Brush.linearGradient(listOf(AppColors.gradientStart, AppColors.gradientEnd)))

        // Scaffold insets are added to the fixed margin, so a 24dp top inset gives 24 + 16 = 40dp
        // of top padding.
        Column(
            modifier = backgroundModifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = paddingValues.calculateTopPadding() + 16.dp,
                bottom = paddingValues.calculateBottomPadding() + 16.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopBar { onBack() }
            // The grid below takes weight(1f), so it fills whatever height the bar, this gap and
            // the button leave, and a null selection reaches it as an empty string.
            Spacer(Modifier.height(16.dp))

            // Grid of caption styles
            VideoCaptionStyleGrid(
                Modifier.weight(1f),
                uiState.videoCaptionStyles,
                selectedStyleId ?: ""
            ) { onStyleSelected(it) }

            // Preview button, only while a style is selected
            AnimatedVisibility(visible = selectedStyleId != null) {
                // A new wrapper is built on each composition and invoked with the
                // AnimatedVisibilityScope as its argument.
                CaptionPreviewVisibilityLambda(owner, previewState)(this)
            }
        }
    }
}
