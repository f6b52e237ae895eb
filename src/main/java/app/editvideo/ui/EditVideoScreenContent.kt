/*
 * Lays out the video editing screen as one column: a top bar, a media area, a play/pause row and a
 * bordered done button. While either videoInfo or settings is loading, the media area shows a
 * looping Lottie animation; otherwise it shows the video view. The three MutableState flags go
 * straight to the play/pause button, so it shares those states with the caller.
 */
package app.editvideo.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp
import androidx.core.view.E0_2
import app.ui.theme.AppColors
import app.automation.BackgroundMusicState
import app.automation.RerenderVideoState
import app.automation.VideoState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

/**
 * Main UI content for EditVideo screen
 */
@Composable
fun EditVideoScreenContent(
    editState: () -> Unit,
    videoInfo: VideoState,
    settings: BackgroundMusicState,
    videoId: String,
    onAddSubtitle: () -> Unit,
    onDone: () -> Unit,
    previewState: LottieCompositionResult,
    showPreview: MutableState<Boolean>,
    cropRect: MutableState<Boolean>,
    selectedWord: MutableState<Boolean>,
    subtitleState: RerenderVideoState,
    paddingValues: PaddingValues,
    insets: E0_2) {
    // This extra margin is added to the incoming top and bottom padding, so a top padding of 24dp
    // becomes 40dp. The column takes no horizontal padding from paddingValues.
    val safeArea = 16.dp
    Column(
        Modifier
            .fillMaxSize()
            .padding(
                top = paddingValues.calculateTopPadding() + safeArea,
                bottom = paddingValues.calculateBottomPadding() + safeArea), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // editState serves as the back action, and the first argument is null.
        EditVideoTopBar(null, onBack = editState)
        Spacer(modifier = Modifier.height(16.dp))

        // Video player
        if (videoInfo.isLoading || settings.isLoading) {
            // Both the loading box and the video view use weight(1f), so whichever branch is shown
            // fills the height left over by the fixed-size rows.
            Box(
                Modifier
                    .weight(1f)
                    .padding(16.dp), contentAlignment = Alignment.Center) {
                // Setting iterations to Int.MAX_VALUE keeps the animation repeating while loading
                // lasts. previewState.value is null until the composition has loaded.
                LottieAnimation(
                    composition = previewState.value, modifier = Modifier.size(48.dp), iterations = Int.MAX_VALUE)
            }
        } else {
            webViewVideo(
                Modifier
                    .weight(1f), videoId = videoId, onAddSubtitle = { onAddSubtitle() })
        }
        Spacer(modifier = Modifier.height(16.dp))

        // The button receives this scope, which gives it access to the constraints measured here.
        BoxWithConstraints {
            EditVideoPlayPauseButton(
                boxWithConstraintsScope = this@BoxWithConstraints, toggleVideoPlayPause = showPreview, toggleImagePlayPause = cropRect, onAddSubtitle = selectedWord)
        }
        Spacer(modifier = Modifier.height(16.dp))

        // This full-width button calls onDone when clicked, and its 16dp rounded border uses the
        // theme's primary color.
        TextButton(
            onClick = { onDone() }, modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .border(width = 1.dp, color = AppColors.Primary, shape = RoundedCornerShape(16.dp))
        ) {
            // The label is built from subtitleState together with the same Lottie result used by
            // the loading animation.
            EditVideoDoneButtonContent(insets = subtitleState, previewState = previewState)
        }
    }
}
