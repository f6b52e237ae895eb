/*
 * Composable content that several screens and list items share: the integer kind fixed at
 * construction picks one branch, and that branch reads the four captured values f0 to f3 by
 * casting them to the types it needs. Kind 0 draws a reorderable image cell, kind 1 a selectable
 * filter chip, kind 2 the splash screen, kind 3 the sign-in screen and kind 4 the video editor.
 * The editor and details branches get an AutomationViewModel scoped to the parent graph's back
 * stack entry or the nearest ViewModelStoreOwner, collect its flows as lifecycle-aware state, and
 * hand the values and callbacks to a screen composable. A captured slot means something different
 * in each kind (f1 is app nav state in kind 4 but a Context in the details branch), so callers
 * must match the chosen branch's casts or composition throws ClassCastException.
 */
package app.editvideo.ui

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.automation.AutomationViewModel
import app.injection.MainActivityCallback
import app.navigation.AutomationActionHandler
import app.navigation.DeleteVideoEffect
import app.navigation.rememberSelectMusic
import app.navigation.rememberSelectImages
import app.navigation.rememberUpdateMusicVolume
import app.navigation.LoadVideoEffect
import app.navigation.NavigateOptions
import app.navigation.NavigateToEditVideo
import app.navigation.NavigateToFeedback
import app.navigation.rememberNavigateToRegenerateImage
import app.navigation.PopBackStack
import app.navigation.PopBackStackAction
import app.navigation.RerenderErrorEffect
import app.navigation.SyncCreditsEffect
import app.navigation.VideoActionHandler
import app.navigation.VideosNavigationEffect
import app.signin.SignInScreen
import app.signin.SignInState
import app.signin.SignInViewModel
import app.splash.SplashScreen
import app.startup.AppNavState
import app.state.MaintenanceState
import app.state.SessionState
import app.theme.AppColors
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState
import app.navigation.DelayedSchemaSave
import app.navigation.NavBuilderLambda
import app.signin.SignInEffect
import app.videodetails.WordUpdateBlock
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptionsBuilder
import com.brilavio.shortx.MainActivity
import com.brilavio.shortx.domain.model.Word
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.lambdas.VideoDetailsScreen
import app.navigation.rememberDeleteVideo
import app.navigation.rememberExportVideo
import app.navigation.rememberNavigateToFeedback
import app.ui.lambdas.VideoDetailsViewModel
import ui.videos.FilterChipClick
import app.viewmodel.ComposeViewModels
import com.brilavio.shortx.domain.model.BackgroundImage
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Four-argument composable content shared by several screens; [kind] selects which content runs.
 */
class ScreenComposableLambda(
    private val f0: Any?,
    private val f1: Any?,
    private val f2: Any?,
    private val f3: Any?,
    private val kind: Int,
) {
    /**
     * p1 is the content's scope and p2 its item index or back stack entry. Any kind other than 0 to
     * 4 falls through to the last branch, so an unknown kind shows the details screen and does not
     * fail.
     */
    @Composable
    operator fun invoke(p1: Any?, p2: Any?) {
        // Every branch ends in return Unit, so each call emits exactly one branch's content, and
        // the captured values are cast again on every recomposition.
        when (kind) {
            0 -> {
                val `$this$ImagesGrid` = p1 as LazyGridItemScope
                val index = p2 as Int
                // The grid's index is read straight into the current list held in f1, so an index
                // past the list's end throws IndexOutOfBoundsException; the grid's item count must
                // come from this same list.
                val image = (f1 as MutableState<List<BackgroundImage>>).value[index]
                // A null imageLink throws NullPointerException here, so every image placed in this
                // grid needs a link before it is shown.
                val imageUrl = image.imageLink!!
                // The image's link is its key in the reorderable grid.
                `$this$ImagesGrid`.ReorderableItem(
                    (f0 as ReorderableLazyGridState),
                    imageUrl,
                    content = reorderableImageItem(
                        index,
                        image,
                        f2 as (Int) -> Unit,
                        f3 as View
                    )
                )
                return Unit
            }

            1 -> {
                val `$this$FilterChips` = p1 as LazyItemScope
                val index = p2 as Int
                // f0 holds the chip labels and f1 the selected chip's index; reading intValue
                // during composition makes the chip recompose whenever the selection changes.
                val item = (f0 as List<String>)[index]
                val selectedStyle = (f1 as MutableIntState).intValue
                // A chip is selected only when its own position equals the stored index, so with
                // chips [a, b, c] and index 1 only b is highlighted, and an index of -1 highlights
                // none.
                val selected = index == selectedStyle
                val containerColor = if (selected) AppColors.selectedBackground else AppColors.background
                val contentColor = if (selected) AppColors.selectedText else AppColors.text
                // Clip comes before background and clickable so both the fill and the ripple are
                // rounded, and padding comes last so it sits inside the coloured, clickable area.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(24.dp))
                        .background(color = containerColor)
                        .clickable(
                            onClick = FilterChipClick(
                                index,
                                f1 as MutableIntState,
                                f3 as List<String>,
                                f2 as (String) -> Unit
                            )
                        )
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = item,
                        style = MaterialTheme.typography.bodyLarge,
                        color = contentColor,
                    )
                }
                return Unit
            }

            2 -> {
                // Reading .value on the three states here subscribes this content to them, so the
                // splash screen recomposes when session, expired-modal or maintenance state
                // changes.
                val sessionState = (f1 as State<SessionState>).value
                val expiredModalVisible = (f2 as State<Boolean>).value
                val maintenanceState = (f3 as State<MaintenanceState>).value
                SplashScreen(
                    f0 as NavHostController,
                    sessionState,
                    expiredModalVisible,
                    maintenanceState,
                )
                return Unit
            }

            3 -> {
                // hiltViewModel ties the sign-in model to the nearest ViewModelStoreOwner, so the
                // same instance is returned across recompositions instead of a new one each time.
                val signInViewModel = hiltViewModel<SignInViewModel>()
                // Until the flow is first collected the screen sees a loading state, so it starts
                // with a spinner rather than an idle form.
                val signInState = signInViewModel.state.collectAsStateWithLifecycle(
                    SignInState(isLoading = true),
                )
                // Keyed on the state value, the effect is cancelled and restarted on each sign-in
                // state change; VideosNavigationEffect gets the live state object, not a snapshot,
                // so it reads the newest value.
                LaunchedEffect(
                    signInState.value,
                ) {
                    VideosNavigationEffect(
                        f1 as AppNavState,
                        f2 as Context,
                        signInState,
                        f0 as NavHostController,
                    )
                }
                SignInScreen(
                    signInState.value,
                ) {
                    // The click's steps (MultiLambda kind 5, a merge of lambdas not in the build):
                    // signed in, on to the videos; otherwise the Google sign-in (SignInEffect).
                    if ((f3 as State<SessionState>).value.isSignedIn) {
                        (f0 as NavHostController).navigate("videos_screen", NavBuilderLambda.navigatePopSignInB as NavOptionsBuilder.() -> Unit)
                    } else if (f2 is MainActivity) {
                        // Loading is set and the old error cleared before the launch, so progress
                        // shows at once; the job runs in the model's scope and is cancelled if
                        // that model is cleared.
                        signInViewModel.mutableState.update { it.copy(isLoading = true, error = null) }
                        signInViewModel.viewModelScope.launch { SignInEffect(signInViewModel, f2) }
                    }
                }
                return Unit
            }

            4 -> {
                val backStackEntry = p2 as NavBackStackEntry
                // This is null when the destination has no parent graph or the parent has no
                // route, and then the model falls back to the nearest owner.
                val parentRoute = backStackEntry.destination.parent?.route
                // Scoped to the parent graph's back stack entry when the destination has one.
                val editorViewModel = if (parentRoute == null) {
                    val current = LocalViewModelStoreOwner.current
                    checkNotNull(current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                    val factory = ComposeViewModels.hiltFactory(current)
                    // An owner that provides default creation extras, such as a back stack entry,
                    // passes them on so the model can use its saved state and arguments; other
                    // owners give empty extras.
                    val extras = when (current) {
                        is HasDefaultViewModelProviderFactory -> current.defaultViewModelCreationExtras
                        else -> CreationExtras.Empty
                    }
                    ComposeViewModels.viewModel(
                        AutomationViewModel::class.java,
                        current,
                        factory,
                        extras,
                    )
                } else {
                    // remember keyed on backStackEntry looks up the parent entry once per
                    // destination entry rather than on each recomposition; getBackStackEntry
                    // throws IllegalArgumentException if that route is not on the back stack.
                    val current = remember(backStackEntry) {
                        (f0 as NavHostController).getBackStackEntry(parentRoute)
                    }
                    val factory = ComposeViewModels.hiltFactory(current)
                    val extras = when (current) {
                        is HasDefaultViewModelProviderFactory -> current.defaultViewModelCreationExtras
                        else -> CreationExtras.Empty
                    }
                    ComposeViewModels.viewModel(
                        AutomationViewModel::class.java,
                        current,
                        factory,
                        extras,
                    )
                }
                editorViewModel as AutomationViewModel
                // Each flow becomes state collected only while the lifecycle is at least STARTED,
                // so the editor stops collecting while it is in the background.
                val videoState = editorViewModel.videoState.collectAsStateWithLifecycle()
                val baseVisualSchemaState = editorViewModel.baseVisualSchemaState.collectAsStateWithLifecycle()
                // Credits come from the app-wide nav state in f1, not from the editor model, so
                // the editor shows the same balance as other screens.
                val creditsState = (f1 as AppNavState).creditsUiStateFlow.collectAsStateWithLifecycle()
                val musicState = editorViewModel.musicState.collectAsStateWithLifecycle()
                val selectedMusicIdState = editorViewModel.selectedMusicId.collectAsStateWithLifecycle()
                val musicVolumeState = editorViewModel.musicVolume.collectAsStateWithLifecycle()
                val captionsState = editorViewModel.captions.collectAsStateWithLifecycle()
                val imagesState = editorViewModel.images.collectAsStateWithLifecycle()
                val errorState = editorViewModel.errorState.collectAsStateWithLifecycle()
                // Keyed on Unit, the credits sync starts once when the editor enters composition
                // and is not restarted by recomposition.
                LaunchedEffect(
                    Unit,
                    SyncCreditsEffect(editorViewModel, creditsState, null)
                )
                // Keyed on the error value, each new error restarts the effect with the context
                // from f2; the same error value set again does not restart it.
                LaunchedEffect(
                    errorState.value,
                    RerenderErrorEffect(
                        errorState,
                        f2 as Context,
                        null,
                    )
                )
                // The arguments are positional, so their order must stay in step with
                // editVideoScreen's parameter list.
                editVideoScreen(
                    videoState.value,
                    creditsState.value,
                    musicState.value,
                    captionsState.value,
                    imagesState.value,
                    errorState.value,
                    selectedMusicIdState.value,
                    musicVolumeState.value,
                    rememberSelectMusic(editorViewModel),
                    rememberUpdateMusicVolume(editorViewModel),
                    // DispatchLambda kind 9 (a merge of lambdas not in the build): the renamed
                    // word takes its place in a new list, then the captions are saved.
                    { word: Any?, index: Any? ->
                        editorViewModel._captions.value = editorViewModel.captions.value.toMutableList().also { it[(index as Number).toInt()] = word as Word }
                        // The save is launched after the new list is assigned, so it starts with
                        // the renamed word already in place.
                        editorViewModel.viewModelScope.launch(block = WordUpdateBlock(editorViewModel, null))
                    },
                    rememberNavigateToRegenerateImage(
                        editorViewModel,
                        f0 as NavHostController,
                    ),
                    rememberSelectImages(editorViewModel),
                    // MultiLambda kind 6 (a merge of lambdas not in the build): the schema is saved
                    // a second later, in the app's scope.
                    { (f3 as CoroutineScope).launch(block = DelayedSchemaSave(editorViewModel, videoState, baseVisualSchemaState, null)) },
                    AutomationActionHandler(editorViewModel, 9),
                    NavigateOptions(f0 as NavHostController, 3),
                    PopBackStack(f0 as NavHostController, 4)
                )
                return Unit
            }

            else -> {
                val backStackEntry = p2 as NavBackStackEntry
                val parentRoute = backStackEntry.destination.parent?.route
                // The controller is cast once and reused for scoping, deletion, feedback, editing
                // and back navigation.
                val controller = f0 as NavHostController
                // Scoped to the parent graph's back stack entry when the destination has one.
                val automationViewModel = if (parentRoute == null) {
                    val current = LocalViewModelStoreOwner.current
                    checkNotNull(current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                    val factory = ComposeViewModels.hiltFactory(current)
                    val extras = when (current) {
                        is HasDefaultViewModelProviderFactory -> current.defaultViewModelCreationExtras
                        else -> CreationExtras.Empty
                    }
                    ComposeViewModels.viewModel(
                        AutomationViewModel::class.java,
                        current,
                        factory,
                        extras,
                    )
                } else {
                    val current = remember(backStackEntry) { controller.getBackStackEntry(parentRoute) }
                    val factory = ComposeViewModels.hiltFactory(current)
                    val extras = when (current) {
                        is HasDefaultViewModelProviderFactory -> current.defaultViewModelCreationExtras
                        else -> CreationExtras.Empty
                    }
                    ComposeViewModels.viewModel(
                        AutomationViewModel::class.java,
                        current,
                        factory,
                        extras,
                    )
                }
                automationViewModel as AutomationViewModel
                // Unlike the automation model, the details model always uses the nearest owner and
                // never the parent graph, so the editor and details destinations do not share it.
                val owner = LocalViewModelStoreOwner.current
                checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
                val detailsFactory = ComposeViewModels.hiltFactory(owner)
                val detailsExtras = when (owner) {
                    is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                    else -> CreationExtras.Empty
                }
                val detailsModel = ComposeViewModels.viewModel(
                    VideoDetailsViewModel::class.java,
                    owner,
                    detailsFactory,
                    detailsExtras,
                )
                val vm = detailsModel as VideoDetailsViewModel
                val videoState = automationViewModel.videoState.collectAsStateWithLifecycle()
                val uiState = vm.uiStateHolder.collectAsStateWithLifecycle()
                val exportState = vm.exportState.collectAsStateWithLifecycle()
                // Absent arguments give a null uuid and thumbnail, and an absent count gives 0; a
                // count that is not a whole number throws NumberFormatException, while "3" gives
                // 3.
                val arguments = backStackEntry.arguments
                val videoUuid = arguments?.getString("videoUuid")
                val thumbnailArguments = backStackEntry.arguments
                val thumbnailUrl = thumbnailArguments?.getString("thumbnailUrl")
                val countArguments = backStackEntry.arguments
                val generatedVideoCount = countArguments?.getString("generatedVideoCount")?.toInt() ?: 0
                // Keyed on the uuid, the video reloads when this destination shows a different
                // video; a null uuid is still passed on to LoadVideoEffect.
                LaunchedEffect(
                    videoUuid,
                    LoadVideoEffect(automationViewModel, null, videoUuid)
                )
                // Each change of the details UI state restarts DeleteVideoEffect with the context
                // from f1, the controller and the live state object.
                LaunchedEffect(
                    uiState.value,
                    DeleteVideoEffect(
                        f1 as Context,
                        controller,
                        uiState,
                        null,
                    )
                )
                // The delete and export callbacks receive the video state object rather than its
                // value, so they can read the video that is current when they are invoked.
                VideoDetailsScreen(
                    videoState.value,
                    uiState.value,
                    exportState.value,
                    thumbnailUrl,
                    rememberDeleteVideo(videoState, vm),
                    rememberNavigateToFeedback(controller, videoUuid),
                    rememberExportVideo(videoState, vm),
                    NavigateToEditVideo(controller),
                    PopBackStackAction(
                        generatedVideoCount,
                        f2 as CoroutineScope,
                        controller,
                        exportState,
                        f3 as MainActivityCallback
                    )
                )
                return Unit
            }
        }
    }
}
