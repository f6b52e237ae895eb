/*
 * Fills a lazy list with one item per sound and picks which row builder renders them by kind.
 */
package app.editvideo.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.ComposableLambdaKt
import app.backgroundmusic.screen.SoundListItem
import app.lists.ListItemKey
import com.brilavio.shortx.domain.model.BackgroundMusic

class SoundListBuilder(
    private val sounds: List<BackgroundMusic>,
    private val volume: Float,
    private val selectedId: Int,
    private val onSelect: (Any?) -> Unit,
    private val selectedIndexState: MutableIntState,
    private val kind: Int
) : Function1<LazyListScope?, Unit> {
    override fun invoke(lazyListScope: LazyListScope?) {
        when (kind) {
            0 -> {
                val snapshot = sounds
                // The item count is the list size, so an empty list adds no items; ListItemKey
                // supplies each key, and each row is a tracked composable lambda whose key matches
                // the trace id in SoundItemsBuilder.
                lazyListScope!!.items(snapshot.size, ListItemKey(snapshot, 2),
                    itemContent = ComposableLambdaKt.composableLambdaInstance(-1973745178, true,
                        SoundItemsBuilder(snapshot, volume, selectedId, onSelect, selectedIndexState)))
            }
            else -> {
                val snapshot = sounds
                // Other kinds use SoundListItem, with a different key variant and lambda key but
                // the same captured arguments.
                lazyListScope!!.items(snapshot.size, ListItemKey(snapshot, 4),
                    itemContent = ComposableLambdaKt.composableLambdaInstance(-1866517909, true,
                        SoundListItem(snapshot, volume, selectedId, onSelect, selectedIndexState)))
            }
        }
    }
}
