/*
 * Composable pass-through that forwards every argument unchanged and in the same order to
 * videosScreen, adding no state or logic of its own.
 */
package ui.videos

import androidx.compose.runtime.Composable
import filter.FilterOption
import app.credits.CreditsUiState

@Composable
fun VideosScreenRefresher(
    nodeId: CreditsUiState,
    state: VideosState,
    currentFilter: FilterOption,
    onRetry: () -> Unit,
    onVideoClick: (String, String) -> Unit,
    onPlayClick: () -> Unit,
    onGotItDismiss: () -> Unit,
    onMenuClick: (FilterOption) -> Unit
) {
    videosScreen(nodeId, state, currentFilter, onRetry, onVideoClick, onPlayClick, onGotItDismiss, onMenuClick)
}
