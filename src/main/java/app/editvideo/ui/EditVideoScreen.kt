/*
 * Composes the edit route. It keeps the screen's UI flags as remembered state and passes them to
 * the screen content, whose buttons set them; a modal bottom sheet is shown for each raised flag
 * (images, sound, captions). A selected word and a rename flag together open the word editor,
 * whose save goes through a handler built from the captions and onWordUpdated. A local request
 * flag makes sure only a re-render started here moves on to the video's details. The image grid
 * keeps its own copy of the order while dragging and reports it when a drag ends.
 */
package app.editvideo.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.automation.BackgroundMusicState
import app.automation.RerenderVideoState
import app.automation.VideoState
import app.backgroundmusic.screen.SoundList
import app.credits.CreditsUiState
import app.ui.theme.AppColors
import app.ui.theme.AppScaffold
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.BackgroundImage
import com.brilavio.shortx.domain.model.Caption
import com.brilavio.shortx.domain.model.Image
import com.brilavio.shortx.domain.model.Word
import grid.StateKeyLambda
import sh.calvin.reorderable.rememberReorderableLazyGridState

/**
 * The edit route's screen: the video's preview, the button row that opens the images, sound and
 * captions sheets, and the re-render button. Leaving it saves the latest schema a second later.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun editVideoScreen(
    videoState: VideoState,
    creditsState: CreditsUiState,
    musicState: BackgroundMusicState,
    captions: List<Caption>,
    images: List<Image>,
    rerenderState: RerenderVideoState,
    selectedMusicId: Int?,
    musicVolume: Float,
    onSelectMusic: (Int) -> Unit,
    onVolumeChange: (Float) -> Unit,
    onWordUpdated: (Any?, Any?) -> Any?,
    onRegenerateImage: (Int) -> Unit,
    onImagesReordered: (List<Image>) -> Unit,
    onSaveSchema: () -> Any?,
    onRerender: () -> Unit,
    onRerendered: (Any?) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // There is one flag per sheet. The content receives them under the parameter names showPreview
    // (sound), cropRect (images) and selectedWord (captions).
    val showSound = remember { mutableStateOf(false) }
    val showImages = remember { mutableStateOf(false) }
    val showCaptions = remember { mutableStateOf(false) }
    // Holds Any?. The rename dialog opens only while this holds a Word and showRename is true.
    val selectedWord = remember { mutableStateOf<Any?>(null) }
    // Compared with == true below, so any value other than Boolean true keeps the dialog closed.
    val showRename = remember { mutableStateOf<Any?>(false) }
    val loading = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    // Saves before navigating. The same lambda serves the system back gesture and the content's
    // back action.
    val back = { onSaveSchema(); onBack() }
    // The re-render button shows its progress here; once the backend has taken the re-render, the
    // video's details follow (a refused one stays here, with its message).
    val rerenderRequested = remember { mutableStateOf(false) }
    // Restarts whenever rerenderState changes. Example: after the button sets the flag, a state
    // with videoUuid "abc" clears the flag and calls onRerendered("abc"); clearing the flag first
    // keeps later states from navigating again. A state without a uuid, or one that arrives with
    // no request pending, does nothing.
    LaunchedEffect(rerenderState) {
        if (rerenderRequested.value && rerenderState.videoUuid != null) {
            rerenderRequested.value = false
            onRerendered(rerenderState.videoUuid)
        }
    }
    BackHandler(onBack = back)

    // AppScaffold supplies the content padding and insets. onAddSubtitle is a no-op here.
    AppScaffold { padding, insets ->
        EditVideoScreenContent(
            editState = back,
            videoInfo = videoState,
            settings = musicState,
            videoId = videoState.video?.videoUrl.orEmpty(),
            onAddSubtitle = NoOpAction,
            onDone = {
                rerenderRequested.value = true
                onRerender()
            },
            previewState = loading,
            showPreview = showSound,
            cropRect = showImages,
            selectedWord = showCaptions,
            subtitleState = rerenderState,
            paddingValues = padding,
            insets = insets,
        )
    }

    if (showImages.value) {
        // Dismissing clears the flag, which removes the sheet on the next composition.
        ModalBottomSheet(
            onDismissRequest = { showImages.value = false },
            containerColor = AppColors.sheetBackground,
        ) { EditImagesSheetContent(images, onRegenerateImage, onImagesReordered)(this) }
    }
    if (showSound.value) {
        ModalBottomSheet(onDismissRequest = { showSound.value = false }, containerColor = AppColors.sheetBackground) {
            Text(
                text = stringResource(R.string.txt_sounds),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = AppColors.textColor,
                style = MaterialTheme.typography.titleMedium,
            )
            // The list highlights the row whose id is the chosen music's.
            SoundList(
                Modifier.weight(1f, fill = false),
                musicState.sounds,
                musicVolume,
                selectedMusicId ?: -1,
            ) { music -> music?.let { onSelectMusic(it.id) } }
            // The volume row appears only once a music id has been chosen.
            AnimatedVisibility(visible = selectedMusicId != null) { SoundVolumeRow(musicVolume, onVolumeChange)(this) }
        }
    }
    if (showCaptions.value) {
        ModalBottomSheet(onDismissRequest = { showCaptions.value = false }, containerColor = AppColors.sheetBackground) {
            // The captions content receives the selection and rename holders, and the rename
            // dialog below reads those same two.
            with(BottomSheetEditCaptionsContent(captions, selectedWord, showRename)) { invoke() }
        }
    }
    (selectedWord.value as? Word)?.takeIf { showRename.value == true }?.let { word ->
        EditVideoComposables.wordEditor(
            word,
            WordUpdateHandler(context, captions, onWordUpdated, selectedWord, showRename),
        ) { showRename.value = false }
    }
}

/**
 * The images of the video, three a row; a long press drags an image to a new place, and the new
 * order is handed to [onDeleteImage] when the drag ends. A tap hands the image's index to
 * [onEditImage].
 */
@Composable
fun imagesGrid(images: List<BackgroundImage>, onEditImage: (Int) -> Unit, onDeleteImage: (List<BackgroundImage>) -> Unit) {
    val view = LocalView.current
    // A local copy of the order, reset whenever a new images list arrives, so drags reorder it
    // without touching the caller's list.
    val imagesState = remember(images) { mutableStateOf(images) }
    val gridState = rememberLazyGridState()
    // Moves one item per step. Example: with [A, B, C], from 0 and to 2, removeAt takes A and
    // leaves [B, C], then A is inserted at 2, giving [B, C, A].
    val reorderState = rememberReorderableLazyGridState(gridState) { from, to ->
        imagesState.value = imagesState.value.toMutableList().apply { add(to.index, removeAt(from.index)) }
    }
    // Runs each time dragging starts or stops. When it stops, the local order is reported only if
    // it differs from images, so the first run and a drag back to the start report nothing.
    LaunchedEffect(reorderState.isAnyItemDragging) {
        if (!reorderState.isAnyItemDragging && imagesState.value != images) onDeleteImage(imagesState.value)
    }
    // Three fixed columns, with the height capped at 480 dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxWidth().heightIn(max = 480.dp).padding(horizontal = 16.dp),
        state = gridState,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The count and the keys come from the local list. Each cell gets the reorder state, the
        // list holder, onEditImage and the view.
        items(imagesState.value.size, key = StateKeyLambda(imagesState, 1), itemContent = { ScreenComposableLambda(reorderState, imagesState, onEditImage, view, 0)(this, it) })
    }
}

