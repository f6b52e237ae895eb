/*
 * Builds the parts of the video edit screen in Compose: the top bar, a WebView preview of the
 * video, and a row of three buttons that open the images, sound and captions sheets. It also
 * builds the re-render button's content, the image tiles, the caption word chips and the dialog
 * that renames a word. The screen owns all the state; these functions only read it, flip the
 * MutableState flags they are given, or call the lambdas handed to them. Click handlers are built
 * from small action objects that receive the state and callbacks they need, such as the per-title
 * handler of the button row.
 */
package app.editvideo.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.automation.RerenderVideoState
import app.media.MediaEffectLambda
import app.ui.theme.AppColors
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.BackgroundImage
import com.brilavio.shortx.domain.model.Word

object EditVideoComposables {
    /** The rename dialog of a caption word: its text in a field, Save and Cancel. */
    @Composable
    fun wordEditor(word: Word, onSubmit: (Word?) -> Unit, onDismiss: () -> Unit) {
        // Both holders are keyed on word, so opening the dialog for another word starts from that
        // word's text, not from the text last typed.
        val wordState = remember(word) { mutableStateOf<Any?>(word) }
        val textState = remember(word) { mutableStateOf(word.text) }
        // Remembered against the callback and the two holders, whose identities stay fixed while
        // the user types, so the save action is reused across recompositions.
        val onSave = remember(onSubmit, wordState, textState) { WordStyleAction(onSubmit, wordState, textState, 0) }
        // Both button labels come from string resources. Dismissing the dialog from outside calls
        // onDismiss, the same as the dismiss button.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = { onSave() }) { Text(stringResource(R.string.stock_vertical)) } },
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.caption_dialog_dismiss)) } },
            text = { RenameCaptionContent(textState) },
            containerColor = AppColors.dialogBackground,
        )
    }
}

/** The top bar: back, and the screen's title. */
@Composable
fun EditVideoTopBar(modifier: Modifier?, onBack: () -> Unit) {
    // A null modifier falls back to the empty Modifier.
    Row(modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The 32 dp icon is the back target; its click calls onBack directly.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Navigate Back",
            modifier = Modifier.size(32.dp).clickable(onClick = onBack),
            tint = AppColors.iconTint,
        )
        Text(
            text = stringResource(R.string.edit_video),
            modifier = Modifier.padding(start = 16.dp),
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

/** The preview: the video's page in a WebView (built by [WebViewFactory], cleared when released). */
@Composable
fun webViewVideo(modifier: Modifier, videoId: String, onAddSubtitle: () -> Unit) {
    // factory builds the WebView once. update runs on each recomposition and loads videoId only
    // when it is non-empty and differs from the page's current URL, so recomposing does not reload
    // the preview. onRelease hands the WebView to the cleaner when the view leaves the
    // composition.
    AndroidView(
        factory = { context -> WebViewFactory(0, onAddSubtitle).invoke(context) as WebView },
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)),
        onRelease = { MusicTagOrWebCleaner.WEB_VIEW_CLEANER(it) },
        update = { if (videoId.isNotEmpty() && it.url != videoId) it.loadUrl(videoId) },
    )
}

/** Hands each finished page load to [onEvent]. */
class WebViewClientImpl(private val onEvent: () -> Any?) : WebViewClient() {
    /**
     * Called once per finished load; view, url and the callback's result are ignored.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        onEvent()
    }
}

/** The row that opens the sheets: sound, images and captions. */
@Composable
fun EditVideoPlayPauseButton(
    boxWithConstraintsScope: BoxWithConstraintsScope,
    toggleVideoPlayPause: MutableState<Boolean>,
    toggleImagePlayPause: MutableState<Boolean>,
    onAddSubtitle: MutableState<Boolean>,
) {
    // "sound", "captions" or "images" raises that sheet's flag.
    val sheets = MediaEffectLambda(toggleVideoPlayPause, onAddSubtitle, toggleImagePlayPause, 2)
    // Adapts the sheet action to a plain (String) -> Unit for the per-title click handlers.
    val open: (String) -> Unit = { action -> sheets(action) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Three boxes of weight 1f share the row's width equally. Each box's click handler gets
        // its title and open.
        listOf("Images", "Sound", "Captions").forEach { title ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(AppColors.buttonColor)
                    .clickable(onClick = CategoryClickHandler(title, open))
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The label is the literal title, not a string resource.
                Text(text = title, color = AppColors.textColor, style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}

/** The re-render button's content: its label, or the loading animation while a re-render is sent. */
@Composable
fun EditVideoDoneButtonContent(insets: RerenderVideoState, previewState: LottieCompositionResult) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // While a re-render is in flight, the label is replaced by the looping 24 dp animation.
        // Until the composition has loaded, previewState.value is null.
        if (insets.isLoading) {
            LottieAnimation(previewState.value, modifier = Modifier.size(24.dp), iterations = LottieConstants.IterateForever)
        } else {
            // The color comes from app.ui.AppColors, a different object from the imported
            // app.ui.theme.AppColors.
            Text(text = stringResource(R.string.stock_square), color = app.ui.AppColors.labelColor, style = MaterialTheme.typography.titleMedium)
        }
    }
}

/** One image of the grid: the picture, its place (from 1) and a tap action. */
@Composable
fun imageItem(modifier: Modifier, image: BackgroundImage, index: Int, onActionClick: () -> Unit) {
    // The painter loads imageLink asynchronously, and the loading composition is passed on to the
    // card content.
    val painter = rememberAsyncImagePainter(image.imageLink)
    val loading = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    // Tiles keep a 9:16 portrait ratio, and the whole clipped tile is the click target.
    Column(
        modifier = modifier
            .aspectRatio(9f / 16f)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onActionClick),
    ) {
        ImageItemCardContent(painter, loading, index)
    }
}

/** The caption words, wrapping, in a scrolling list. */
@Composable
fun WordList(modifier: Modifier, words: List<Word>, onWordClick: (Word) -> Unit) {
    // All the words sit in one lazy item, so the list scrolls but does not recycle words one by
    // one.
    LazyColumn(modifier = modifier.padding(horizontal = 16.dp)) {
        item { with(WordListItemContent(words, onWordClick)) { invoke() } }
    }
}

/** One caption word; a tap selects it for renaming. */
@Composable
fun WordChip(word: Word, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area of the chip is part of the tap target.
    Text(
        text = word.text,
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.buttonColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = AppColors.textColor,
        style = MaterialTheme.typography.bodyMedium,
    )
}
