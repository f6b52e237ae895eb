/*
 * A composable function object stores a kind code and five untyped arguments. On each invoke it
 * casts them to one screen's parameter types and calls that screen. The slot-to-parameter mapping
 * differs per kind: for kind 0 the fourth slot is the back action and the fifth is delete, while
 * for kind 1 the fifth is the back action. A value of the wrong type is only caught when invoke
 * runs, not when the object is built.
 */
package app.editvideo.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.callbacks.ActionLambda
import app.injection.MainActivityCallback
import app.media.MediaEffectLambda
import app.navigation.NavigateToImageStyling
import app.navigation.PopBackStack
import app.startup.AppNavState
import app.templates.ui.BottomSheetTemplatesGridView
import app.templates.ui.VideoCarousel
import app.video.captionstyling.CaptionStylingScreen
import app.video.captionstyling.VideoCaptionStylesState
import app.prisarix.ui.voiceScreen
import app.prisarix.ui.VoicesState
import app.navigation.App
import app.navigation.ViewModelStateSetter
import app.navigation.CreateScriptNavAction

// Re-runs one of several screens with its captured arguments; kind selects which one.
@OptIn(ExperimentalMaterial3Api::class)
class RestartableContent(val kind: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?)  :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Kind 0 is the edit-images sheet, 1 caption styling, 2 the templates sheet, 3 the
        // carousel and 4 the voice screen. Every other value, including negatives, runs App.
        when (kind) {
            // Casts to generic types only check the raw class, List or a function type, because of
            // erasure. A list holding the wrong element type passes here and fails later, where an
            // element is used.
            0 -> editImagesSheet(
                sheetState = first as SheetState,
                media = second as List<MediaChoiceItem>,
                onEditImage = third as ((MediaChoiceItem) -> Unit),
                onDeleteImage = fifth as ((MediaChoiceItem) -> Unit),
                onPopBackStack = fourth as (() -> Unit)
            )
            1 -> CaptionStylingScreen(
                uiState = first as VideoCaptionStylesState,
                projectId = second as String,
                setUiState = third as ViewModelStateSetter,
                navigateToImageStyling = fourth as NavigateToImageStyling,
                onPopBackStack = fifth as PopBackStack,
            )
            // Here projectId comes from the fifth slot and the back action from the fourth, the
            // reverse of kind 3's projectId in the fourth.
            2 -> BottomSheetTemplatesGridView(
                sheetState = first as SheetState,
                videoTemplateList = second as List<MediaLibraryTemplateItem>,
                projectId = fifth as String,
                onEffectCategorySelect = third as MediaEffectLambda,
                onPopBackStack = fourth as (() -> Unit),
            )
            // The modifier comes from the first slot. For this kind, null there or in any other
            // non-null slot throws when the cast runs.
            3 -> VideoCarousel(
                modifier = first as Modifier,
                videoTemplateList = second as List<MediaLibraryTemplateItem>,
                projectId = fourth as String,
                onEffectCategorySelect = third as ((MediaEffectType) -> Unit),
                selectedMusicTrack = fifth as ((MediaLibraryMusicCategory) -> Unit),
            )
            // Only the second slot is cast to a nullable type here, so a null navigation value is
            // accepted. Nulls in the other four slots throw.
            4 -> voiceScreen(
                uiState = first as VoicesState,
                navigation = second as Int?,
                onUiStateUpdate = third as ViewModelStateSetter,
                navigateToCreateScript = fourth as CreateScriptNavAction,
                onPopBackStack = fifth as PopBackStack,
            )
            else -> App(
                appState = first as AppNavState,
                deeplink = second as String,
                onPromptGoogleSignInLauncher = fourth as MainActivityCallback,
                onInitializeLevelPlay = third as ActionLambda,
                onIntentProcessed = fifth as MainActivityCallback
            )
        }

    }
}
