/*
 * Composes one element: a full-width, top-padded, shadowed modifier passed to z.N_2.b together
 * with RegenerateImageSingletons.buttonContent and a CacheQueryLambda of kind 0. That lambda is
 * built from the constructor's focus manager, callback, items, pager state and text state.
 */
package synonix

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import callbacks.RegenerateCallback
import kotlin.jvm.internal.Lambda
import feedback.neonGreenShadow
import app.ui.theme.ButtonShadowColor

class PagerContentLambda(
    val focusManager: FocusManager,
    onSelect: RegenerateCallback,
    val items: List<*>,
    val pagerState: PagerState,
    val textState: MutableState<*>,
) : Lambda<Unit>(3), (v.I_2, Composer, Int) -> Unit {

    /**
     * Stored under the Function2 type and cast back to RegenerateCallback when the lambda is
     * built.
     */
    val onSelect: Function2<*, *, *> = onSelect

    override fun invoke(
        animatedVisibilityScope: v.I_2,
        composer: Composer,
        changed: Int,
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1086079600,
                changed,
                -1,
                "com.brilavio.shortx.presentation.video.regenerate_image.RegenerateImageScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RegenerateImageScreen.kt:359)",
            )
        }
        val modifier = Modifier.fillMaxWidth()
        // The same 16 serves as the shadow argument and as the 16 dp top padding.
        val f = 16f
        val modifier1 = neonGreenShadow(
            f,
            modifier.padding(top = f.dp),
            ButtonShadowColor,
        )
        // When invoked, the kind 0 lambda clears focus, then calls onSelect with
        // items[pagerState.currentPage] and the current text. With the pager on page 2, items[2]
        // is passed.
        z.N_2.b(
            CacheQueryLambda(
                focusManager,
                onSelect as RegenerateCallback,
                items,
                pagerState,
                textState,
                0,
            ),
            modifier1,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            RegenerateImageSingletons.buttonContent,
            composer,
            805306368,
            508,
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
