/*
 * Renders one row of the sound list for a given position, comparing the row's id against two
 * selections: the fixed selectedId from the screen and the mutable selectedState shared by all
 * rows. Clicks go out through onSelect wrapped in CallbackAdapter, while the row's own selection
 * is written back into selectedState.
 */
package app.backgroundmusic.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.editvideo.ui.CallbackAdapter
import app.editvideo.ui.IntStateSetter
import com.brilavio.shortx.domain.model.BackgroundMusic

// Item content for LazyListScope.items in SoundList
internal class SoundListItem(
    private val musics: List<BackgroundMusic>,
    private val spacing: Float,
    private val selectedId: Int,
    private val onSelect: (Int) -> Unit,
    private val selectedState: MutableIntState
) : Function2<LazyItemScope, Int, Unit> {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within musics, or the lookup throws.
        val music = musics[index]
        val itemModifier = Modifier.padding(top = 8.dp, bottom = 8.dp)
        // A row can be both original and selected: with selectedId 4 and state 7, row 4 is
        // original and row 7 is selected.
        val isOriginal = music.id == selectedId
        val isSelected = music.id == selectedState.intValue
        val onItemClick: (Int) -> Unit = remember(onSelect) { CallbackAdapter(onSelect, 12) }
        val onIndexChange = remember { IntStateSetter(selectedState, 1) }
        BackgroundMusicItem(
            modifier = itemModifier,
            music = music,
            spacing = spacing,
            isOriginal = isOriginal,
            selected = isSelected,
            onClick = onItemClick,
            onSelect = onIndexChange
        )
    }
}
