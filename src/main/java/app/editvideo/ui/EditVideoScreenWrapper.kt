/*
 * Stores all seventeen arguments of EditVideoScreen as read-only fields: configuration objects,
 * word and subtitle lists, the selection, padding and nine callbacks. invoke passes each field by
 * name to the screen, so every call composes it with the values fixed at construction.
 */
package app.editvideo.ui

import androidx.compose.runtime.Composable
import com.brilavio.shortx.domain.model.Word

/**
 * Holds the arguments of [EditVideoScreen] and calls it again with them.
 */
class EditVideoScreenWrapper(
    private val settings: EditVideoSettings,
    private val videoInfo: EditVideoVideoInfo,
    private val options: EditVideoOptions,
    private val words: List<Word>,
    private val subtitles: List<SubtitleWithWord>,
    private val callbacks: EditVideoSubtitleState,
    private val selectedIndex: Int?,
    private val padding: Float,
    private val onPlay: (String) -> Unit,
    private val onPause: (Int) -> Unit,
    private val onSeek: (Int, Int) -> Unit,
    private val onRetry: (String) -> Unit,
    private val onExport: (String) -> Unit,
    private val onSubtitle: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onWordEdit: (Pair<Word, Int>) -> Unit,
    private val onBack: () -> Unit)

{
    /**
     * This must run inside a composition. Because the fields never change, showing different
     * arguments needs a new wrapper instance.
     */
    @Composable
    fun invoke() {
        // Each argument is passed by name, so reordering the constructor parameters does not
        // change which value reaches which screen parameter.
        EditVideoScreen(
            settings = settings, videoInfo = videoInfo, options = options, words = words, subtitles = subtitles, callbacks = callbacks, selectedIndex = selectedIndex, padding = padding, onPlay = onPlay, onPause = onPause, onSeek = onSeek, onRetry = onRetry, onExport = onExport, onSubtitle = onSubtitle, onDismiss = onDismiss, onWordEdit = onWordEdit, onBack = onBack)
    }
}
