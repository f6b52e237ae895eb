/*
 * Builds the background-music screen as a callable composable: a padded column with a top bar, a
 * weighted sound list, a volume row and a stop button. Every shown value comes from constructor
 * parameters, so the screen keeps no state of its own. Selection leaves through onSelect, slider
 * drags through onPreview, and the stop click through onStop wrapped with owner. The caller must
 * feed the new volume back as spacing and the new id as selectedId before the slider or the
 * visibility rules change.
 */
package app.backgroundmusic.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.E0_2
import androidx.lifecycle.LifecycleOwner
import app.editvideo.ui.ResumedActionLambda
import app.ui.screens.DelegatingAction
import com.brilavio.shortx.R
import compose.ComposeKeyHelper
import feedback.ModifierHelpers
import theme.AppColors

// region BackgroundMusicContent - screen content lambda
internal class BackgroundMusicContent(
    private val onBack: () -> Unit,
    private val state: BackgroundMusicList,
    private val spacing: Float,
    private val selectedId: Int?,
    private val onSelect: (Int) -> Unit,
    private val onPreview: (Float) -> Unit,
    private val owner: LifecycleOwner,
    private val onStop: () -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues, contentPadding: E0_2) {
        val screenModifier = Modifier.fillMaxSize()
        // Each vertical padding is 16 combined by addPadding with the matching inset from
        // paddingValues, while start and end stay a fixed 16 dp.
        val paddingTop = ComposeKeyHelper
            .addPadding(16f, paddingValues.calculateTopPadding())
        val paddingBottom = ComposeKeyHelper
            .addPadding(16f, paddingValues.calculateBottomPadding())
        val contentModifier = screenModifier
            .padding(start = 16.dp, top = paddingTop, end = 16.dp, bottom = paddingBottom)
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keyed on onBack, so a new DelegatingAction is made only when the back callback
            // changes.
            val topBarAction: Function0<Any?> = remember(onBack) { DelegatingAction(16, onBack) }
            TopBar(
                onBackClick = topBarAction
            )
            ModifierHelpers
                .VerticalSpacer(16f, Modifier)
            // Weight comes from the Column scope, so the list fills the height left after the top
            // bar, spacer, volume row and stop button.
            val listWeight = Modifier.weight(1f)
            val musicList = state.backgroundMusics
            // A null selection reaches the list as -1.
            val selectedIndex = selectedId ?: -1
            val onSelectCallback: (Int) -> Unit = remember(onSelect) { { musicId: Int -> onSelect(musicId) } }
            // Clicks that deliver a null music are dropped; otherwise the item's id, not its
            // position, goes to onSelect.
            SoundList(
                modifier = listWeight,
                backgroundMusicList = musicList,
                volume = spacing,
                selectedIndex = selectedIndex,
                onBackgroundMusicItemClick = { music -> music?.let { onSelectCallback(it.id) } }
            )
            // The volume row hides only when selectedId equals the id of the first item named No
            // music in any letter case. If that item has id 3 and selectedId is 3, it hides. If no
            // such item exists and selectedId is null, null equals null and it hides too.
            val noMusicItem = musicList.firstOrNull { item ->
                item.name.equals("No music", ignoreCase = true)
            }
            val noMusicId = (noMusicItem?.id)
            val showSlider = noMusicId != selectedId
            AnimatedVisibility(visible = showSlider) {
                val rowModifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                Row(
                    modifier = rowModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.music_voice),
                        color = AppColors.textColor,
                        style = MaterialTheme.typography.labelMedium
                    )
                    ModifierHelpers
                        .HorizontalSpacer(4f, Modifier)
                    // Truncates rather than rounds: spacing 0.456 shows 45%.
                    Text(
                        text = "${(100 * spacing).toInt()}%",
                        style = MaterialTheme.typography.labelMedium,
                        color = AppColors.textColor,
                        modifier = Modifier.width(45.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    ModifierHelpers
                        .HorizontalSpacer(4f, Modifier)
                    val sliderModifier = Modifier.weight(1f)
                    // The slider shows spacing rather than its own state, so it moves only when
                    // the caller passes onPreview's value back as spacing; releasing it does
                    // nothing extra.
                    val onPreviewChange: (Float) -> Unit = remember(onPreview) { { volume: Float -> onPreview(volume) } }
                    // Dragging sets the music volume.
                    Slider(
                        value = spacing,
                        onValueChange = onPreviewChange,
                        modifier = sliderModifier,
                        valueRange = (0f..1f),
                        steps = 0,
                        onValueChangeFinished = UnitProvider.instance,
                        enabled = true
                    )
                }
            }
            // Both null and -1 count as no selection; an id of 0 still shows the stop button.
            val hasSelection = selectedId != null && selectedId != -1
            AnimatedVisibility(visible = hasSelection) {
                val stopModifier = ModifierHelpers
                    .withBackground(16f, Modifier.fillMaxWidth().padding(top = 16.dp), AppColors.buttonColor)
                // Built on each composition and called from the click, so onStop is reached only
                // through the wrapper made with owner.
                val stopAction = ResumedActionLambda(owner, onStop, 3)
                Button(
                    onClick = { stopAction() },
                    modifier = stopModifier,
                    content = BackgroundMusicComposables.stopButtonContent
                )
            }
        }
    }
}
// endregion
