package app.navigation

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.withResumed
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import app.editvideo.ui.ScreenComposableLambda
import app.startup.AppNavState
import app.injection.MainActivityCallback
import feedback.FeedbackRouteLambda
import com.brilavio.shortx.R

/**
 * The app's root: the NavHost over the app's routes, starting at the splash, which routes on by
 * the session and the maintenance flag. [deeplink] is the id of a video to open (VIDEO_UUID); the
 * callbacks are MainActivity's notification-permission request, in-app update start and review
 * request.
 */
@Composable
fun App(
    appState: AppNavState,
    deeplink: String?,
    onPromptGoogleSignInLauncher: () -> Any,
    onInitializeLevelPlay: (Any?) -> Any?,
    onIntentProcessed: () -> Any,
) {
    val navController = rememberNavController()
    // The scope the video's screens launch in that outlives them (the edit screen's last save).
    val scope = rememberCoroutineScope()
    val sessionState = appState.sessionState.collectAsStateWithLifecycle()
    val maintenanceState = appState.maintenanceState.collectAsStateWithLifecycle()
    val remoteConfigState by appState.remoteConfigState.collectAsStateWithLifecycle()
    // The splash routes once both the session and the remote-config flag are known.
    val startKnown = !sessionState.value.isLoading && (remoteConfigState.isUpdated != null || remoteConfigState.error != null)
    // An offered in-app update (found on resume) starts the update flow.
    val updateAvailable by appState.updateAvailable.collectAsStateWithLifecycle()
    LaunchedEffect(updateAvailable) {
        if (updateAvailable) onInitializeLevelPlay(appState.updateInfo)
    }
    // A review the review request (onIntentProcessed) obtained is shown as it arrives.
    val reviewInfo by appState.reviewInfo.collectAsStateWithLifecycle()
    val activity = LocalContext.current as Activity
    LaunchedEffect(reviewInfo) {
        reviewInfo?.let { appState.reviewUseCase.repository.launchReviewFlow(activity, it) }
    }

    // A deep link's video (VIDEO_UUID) opens once the signed-in start has reached the videos (their
    // entry resumed: its transition done).
    val currentEntry by navController.currentBackStackEntryAsState()
    var deeplinkOpened by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(currentEntry?.destination?.route) {
        if (!deeplinkOpened && currentEntry?.destination?.route == "videos_screen") {
            deeplinkOpened = true
            currentEntry?.withResumed { NavigateToVideoDetails2(deeplink, navController).run() }
        }
    }

    NavHost(navController = navController, startDestination = "splash_screen") {
        composable("splash_screen") {
            ScreenComposableLambda(navController, sessionState, rememberUpdatedState(startKnown), maintenanceState, 2)(this, it)
        }
        composable("sign_in_screen") { ScreenComposableLambda(navController, appState, LocalContext.current, sessionState, 3)(this, it) }
        composable("maintenance_mode_screen") {
            MaintenanceScreen()
        }
        composable("videos_screen") {
            ComposableScreenLambda(appState, onPromptGoogleSignInLauncher as MainActivityCallback, navController)(this, it)
        }
        composable("feedback_screen/{videoUuid}") { ScreenRouteContent(navController, LocalContext.current, 2)(this, it) }
        composable("profile_screen") {
            val signOutState = appState.signOutState.collectAsStateWithLifecycle()
            val deleteAccountState = appState.deleteAccountState.collectAsStateWithLifecycle()
            FeedbackRouteLambda(appState, navController, signOutState, LocalContext.current, deleteAccountState, 1)(this, it)
        }
        composable("purchase_credits_screen") { ComposableScreenLambda(appState, navController, LocalContext.current)(this, it) }
        // A video: its details, edit and regenerate-image screens in one graph, so they share one
        // (app.automation) AutomationViewModel, scoped to the graph.
        navigation(startDestination = "video_details_screen/{videoUuid}/{thumbnailUrl}/{generatedVideoCount}", route = "video_screen") {
            composable("video_details_screen/{videoUuid}/{thumbnailUrl}/{generatedVideoCount}") {
                ScreenComposableLambda(navController, LocalContext.current, scope, onIntentProcessed, 5)(this, it)
            }
            composable("edit_video_screen") { ScreenComposableLambda(navController, appState, LocalContext.current, scope, 4)(this, it) }
            composable("regenerate_image_screen") { ScreenRouteContent(navController, LocalContext.current, 3)(this, it) }
        }
        // Creating a video: one graph, so its screens share one AutomationViewModel.
        navigation(startDestination = "templates_screen", route = "generate_video_screen") {
            composable("templates_screen") { ComposableScreenBuilder(navController, appState, 1)(this, it) }
            composable("caption_styling_screen") { ComposableRouteContent(navController, 0)(this, it) }
            composable("image_styling_screen") { ComposableRouteContent(navController, 1)(this, it) }
            composable("background_music_screen") { ScreenRouteContent(navController, LocalContext.current, 0)(this, it) }
            composable("video_voice_screen") { ScreenRouteContent(navController, LocalContext.current, 1)(this, it) }
            composable("create_script_screen") { ComposableScreenBuilder(navController, appState, 0)(this, it) }
        }
    }
}

/** Shown while the remote config's maintenance flag is on: the logo and a notice, nothing to do. */
@Composable
fun MaintenanceScreen() {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = "Logo",
            modifier = Modifier.width(200.dp).height(100.dp)
        )
        Text(
            text = stringResource(R.string.maintenance_message),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
    }
}
