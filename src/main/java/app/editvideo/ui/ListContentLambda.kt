/*
 * Composable wrapper that shows SoundList with the captured modifier, list, volume, selection key
 * and select callback.
 */
package app.editvideo.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.backgroundmusic.screen.SoundList
import com.brilavio.shortx.domain.model.BackgroundMusic

class ListContentLambda(
    private val modifier: Modifier,
    private val list: List<BackgroundMusic>,
    private val volume: Float,
    private val selectedKey: Int,
    private val onSelect: (Any?) -> Unit,
    private val changedFlags: Int,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // Both branches make the same SoundList call, so kind does not change what is shown.
            0 -> SoundList(modifier, list, volume, selectedKey, onSelect)
            else -> SoundList(modifier, list, volume, selectedKey, onSelect)
        }
    }
}
