package app.injection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.AppColors
import com.brilavio.shortx.MainActivity

/**
 * This is the middle layer between the scaffold from MainActivityContent and the App content from
 * its index 0.
 */
class MainActivityRoot(
    @JvmField val activity: MainActivity,
) : (Any?, Any?) -> Any {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        return run {
            val composer = composerArg as Composer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0xb) == 2 && (composer.skipping)) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        172137347, changed, -1, "com.brilavio.shortx.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:91)"
                    )
                }
                // The brush background is drawn by the modifier, and the Surface color is
                // Transparent. Any opaque color here would paint over the brush.
                Surface(
                    modifier = Modifier.background(
                        brush = AppColors.background
                    ).fillMaxSize(),
                    content = ComposableLambdaKt.rememberComposableLambda(
                        634989470, true, MainActivityContent(
                            activity, 0
                        ), composer, 54
                    ),
                    composer = composer,
                    changed = 12583302,
                    color = Color.Transparent,
                )

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        }
    }
}
