package app.injection

import androidx.compose.runtime.Composable
import app.navigation.App
import app.callbacks.ActionLambda
import app.startup.AppNavState
import app.ui.theme.AppScaffold
import com.brilavio.shortx.MainActivity

/**
 * Index 0 draws the App content inside the surface. Any other index is the outermost layer, which
 * wraps everything in AppScaffold.
 */
class MainActivityContent(
    @JvmField val activity: MainActivity,
    @JvmField val index: Int,
) {

    @Composable
    operator fun invoke() {
        val activity = activity
        when (index) {
            0 -> {
                        // The video id comes from the launch intent's "VIDEO_UUID" extra. It is
                        // null when the activity starts without it. MainActivityCallback 1 and 2
                        // supply the permission request and the review flow.
                        App(
                            activity.viewModel as AppNavState,
                            activity.intent?.extras?.getString(
                                "VIDEO_UUID"
                            ),
                            MainActivityCallback(
                                activity, 1,
                            ),
                            ActionLambda(
                                activity, 29,
                            ),
                            MainActivityCallback(
                                activity, 2,
                            ),
                        )
            }

            else -> {
                        // The nesting is AppScaffold, then MainActivityRoot, then index 0 of this
                        // class.
                        AppScaffold(
                            false,
                            false,
                        ) {
                            MainActivityRoot(
                                activity
                            )()
                        }
            }
        }
    }
}
