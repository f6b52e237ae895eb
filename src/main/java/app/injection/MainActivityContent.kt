package app.injection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import app.navigation.App
import app.callbacks.ActionLambda
import app.startup.AppNavState
import app.ui.theme.AppScaffold
import com.brilavio.shortx.MainActivity

/**
 * Index 0 draws the App content inside the surface. Any other index is the outermost layer, which
 * wraps everything in AppScaffold. Both are called as (composer, changed flags).
 */
class MainActivityContent(
    @JvmField val activity: MainActivity,
    @JvmField val index: Int,
) : (Any?, Any?) -> Any {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val activity = activity
        when (index) {
            0 -> {
                return run {
                    val composer = composerArg as Composer
                    val changed = (changedArg as Number).toInt()
                    // When the change flags report no changed inputs and the composer is skipping,
                    // skipToGroupEnd reuses the previous output. Otherwise the content is emitted
                    // again.
                    if ((changed and 0xb) == 2 && (composer.skipping)) {
                        composer.skipToGroupEnd()
                    } else {
                        // Each traceEventStart must be matched by the traceEventEnd below. Both
                        // are guarded by isTraceInProgress, so they run together or not at all.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(
                                634989470,
                                changed,
                                -1,
                                "com.brilavio.shortx.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:97)",
                            )
                        }
                        MainActivity.ZERO
                        // The video id comes from the launch intent's "VIDEO_UUID" extra. It is
                        // null when the activity starts without it. MainActivityCallback 1 and 2
                        // supply the permission request and the review flow.
                        App(
                            activity.viewModel.value as AppNavState,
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
                            composer,
                            8,
                        )

                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd()
                        }
                    }
                }
            }

            else -> {
                return run {
                    val composer = composerArg as Composer
                    val changed = (changedArg as Number).toInt()
                    if ((changed and 0xb) == 2 && (composer.skipping)) {
                        composer.skipToGroupEnd()
                    } else {
                        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                            -417131933, changed, -1, "com.brilavio.shortx.MainActivity.onCreate.<anonymous> (MainActivity.kt:90)"
                        )
                        // The nesting is AppScaffold, then MainActivityRoot, then index 0 of this
                        // class. The key passed here must match the one MainActivityRoot traces
                        // with.
                        AppScaffold(
                            false,
                            false,
                            ComposableLambdaKt.rememberComposableLambda(
                                172137347, true, MainActivityRoot(
                                    activity
                                ), composer, 54
                            ),
                            composer,
                            384,
                        )
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd()
                        }
                    }
                }
            }
        }
    }
}
