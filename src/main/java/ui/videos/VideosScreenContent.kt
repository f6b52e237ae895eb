/*
 * Lays out the videos screen body inside the given padding: a filter row on top, then exactly one
 * of a looping loading animation, the video list or a centered empty message. The branch is picked
 * from videosState in that order. Filter taps go to onRetry, item actions are stored in
 * pendingAction for the caller to handle, and video clicks navigate only while the lifecycle owner
 * is resumed.
 */
package ui.videos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brilavio.shortx.R
import filter.FilterOption
import app.ui.theme.SecondaryTextColor

@Composable
fun VideosScreenContent(
    innerPadding: PaddingValues,
    uiState: FilterOption,
    onRetry: (FilterOption) -> Unit,
    videosState: VideosState,
    pendingAction: MutableState<Any>,
    lifecycleOwner: LifecycleOwner,
    onVideoClick: (String, String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(innerPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Loaded outside the branches so the composition stays remembered when loading toggles,
        // instead of loading again each time the spinner appears.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
        // Keyed on onRetry, so FiltersList gets the same lambda across recompositions unless the
        // callback changes.
        val onFilterSelected = remember(onRetry) { { filter: FilterOption -> onRetry(filter) } }
        FiltersList(uiState, onFilterSelected)
        // Loading wins even if videos exist; error is never checked, so an error state with no
        // videos falls through to the empty message.
        if (videosState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(48.dp),
                    iterations = LottieConstants.IterateForever
                )
            }
        } else if (videosState.videos.isNotEmpty()) {
            // Remembered without keys, so it keeps writing to the pendingAction captured on first
            // composition even if a different state object is passed later.
            val onItemAction = remember { { value: Any -> pendingAction.value = value } }
            VideoList(videosState.videos, onItemAction, { video ->
                // Only navigate while the screen is resumed
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // A missing uuid or thumbnail URL becomes an empty string, so callers may
                    // receive empty values.
                    onVideoClick(video.videoUuid.orEmpty(), video.thumbnailUrl.orEmpty())
                }
            })
        } else {
            Box(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.videos_empty_message),
                    color = SecondaryTextColor,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
