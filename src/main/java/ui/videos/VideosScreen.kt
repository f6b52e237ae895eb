package ui.videos

import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.credits.CreditsUiState
import app.ui.theme.FabColor
import filter.FilterOption

/**
 * The videos_screen destination: the top bar (logo, credits, profile photo), the status chips and
 * the list of [videosState], and the add button, which VideoList hides while the list scrolls.
 */
@Composable
fun videosScreen(
    userState: CreditsUiState,
    videosState: VideosState,
    selectedFilter: FilterOption,
    onProfileClick: () -> Unit,
    onVideoClick: (String, String) -> Unit,
    onCreditsClick: () -> Unit,
    onGenerateClick: () -> Unit,
    onFilterClick: (FilterOption) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // VideoList writes the add button's visibility here.
    val fabVisible = remember { mutableStateOf<Any>(true) }
    Scaffold(
        topBar = { TopBar(context, onProfileClick, onCreditsClick, userState) },
        floatingActionButton = {
            VideosOverlay(fabVisible.value == true) {
                FloatingActionButton(onClick = onGenerateClick, containerColor = FabColor, content = AddIconLambda)
            }
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        VideosScreenContent(innerPadding, selectedFilter, onFilterClick, videosState, fabVisible, lifecycleOwner, onVideoClick)
    }
}

/** The filter a chip's label names; any other label gives All. */
fun String.getVideoStatusFilter(): FilterOption = FilterOption.entries.firstOrNull { it.name == this } ?: FilterOption.All
