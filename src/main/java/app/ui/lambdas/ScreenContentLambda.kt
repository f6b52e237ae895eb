/*
 * A restartable composable body that calls one screen-level composable chosen by kind, passing
 * four stored arguments plus the composer. The stored changed flags are reapplied on each call, so
 * recomposing this lambda re-runs the chosen content with the arguments it was built with. A
 * constructor fixes kind and fills the slots p1 to p4; each branch casts the slots to its callee's
 * parameter types, so slots that do not match their kind fail with ClassCastException during
 * composition.
 */
package app.ui.lambdas

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import app.generatevideo.ui.GenerateVideoOptions
import app.generatevideo.ui.GenerateVideoScreenKt
import app.generatevideo.ui.GenerateVideoUiState
import app.pelnodor.AiImageStylingUiState
import app.pelnodor.ImageStylingScreenKt
import app.model.VideoData
import app.navbar.NavBarKt
import app.navbar.NavBarLambda
import app.navigation.CustomStyleLambda
import app.navigation.ImageStylingLambda
import app.navigation.VideosPrimaryLambda
import app.navigation.VideosSecondaryLambda
import app.video.captionstyling.CaptionStylingKt
import app.videodetails.VideoDetailsUiState
import ui.videos.VideosScreenKt
import com.brilavio.shortx.domain.model.CustomStyle
import com.brilavio.shortx.domain.model.User
import z.E1_2
import z.H1_2
import z.J0_2
import z.U_2
import z.W3_2
import z.Y1_2

class ScreenContentLambda : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    val kind: Int
    val changedFlags: Int
    val p1: Any?
    val p2: Any?
    val p3: Any?
    val p4: Any?

    constructor(
        style: CustomStyle,
        uiState: AiImageStylingUiState,
        styleLambda: CustomStyleLambda,
        actionLambda: ImageStylingLambda,
        changedFlags: Int,
    ) {
        // Kind is fixed at 3; uiState goes to p3 and actionLambda to p2, matching the casts in
        // branch 3, which passes them back in the callee's order.
        this.kind = 3
        this.p1 = style
        this.p3 = uiState
        this.p4 = styleLambda
        this.p2 = actionLambda
        this.changedFlags = changedFlags
    }

    constructor(p1: Any?, p2: Any?, p3: Any?, p4: Any?, changedFlags: Int, kind: Int) {
        this.kind = kind
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
        this.changedFlags = changedFlags
    }

    /**
     * Takes the function argument first and stores it in p2; branches 5 and 7 pass that slot first
     * to their callees, ahead of p1.
     */
    constructor(p2: Function0<*>, p1: Any?, p3: Any?, p4: ComposableLambda, changedFlags: Int, kind: Int) {
        this.kind = kind
        this.p2 = p2
        this.p1 = p1
        this.p3 = p3
        this.p4 = p4
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: androidx.compose.runtime.Composer, changedLocal: Int) {
        // Setting the low bit marks the call as forced, so the body is not skipped; the flags come
        // from the stored changedFlags, and changedLocal is not read.
        val changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        // Any kind outside 0 to 7 falls through to NavBar.
        when (kind) {
        0 -> VideoDetailsScreenKt.VideoDetailsContent(
            p1 as VideoDetailsUiState,
            p2 as Function0<*>,
            p3 as Function0<*>,
            p4 as Function0<*>,
            composer,
            changed,
        )
        1 -> CaptionStylingKt.CaptionStyleList(
            p1 as androidx.compose.ui.Modifier,
            p2 as List<*>,
            p3 as String,
            p4 as Function1<*, *>,
            composer,
            changed,
        )
        2 -> GenerateVideoScreenKt.GenerateVideoContent(p1 as GenerateVideoUiState, p2 as GenerateVideoOptions, p3 as Function2<*, *, *>, p4 as Function2<*, *, *>, composer, changed)
        3 -> ImageStylingScreenKt.ImageStylingContent(
            p1 as CustomStyle,
            p3 as AiImageStylingUiState,
            p4 as CustomStyleLambda,
            p2 as ImageStylingLambda,
            composer,
            changed,
        )
        4 -> VideosScreenKt.VideosContent(
            p1 as android.content.Context,
            p2 as VideosPrimaryLambda,
            p3 as VideosSecondaryLambda,
            p4 as VideoData,
            composer,
            changed,
        )
        5 -> z.m_2.d(p2 as Function0<*>, p1 as androidx.compose.ui.Modifier, p3 as androidx.compose.ui.window.DialogProperties, p4 as androidx.compose.runtime.internal.ComposableLambda, composer, changed)
        // Branches 5 to 7 each pass a ComposableLambda held in p4 as the callee's last content
        // argument.
        6 -> z.J0_2.a(p1 as z.U_2, p2 as z.Y1_2, p3 as z.W3_2, p4 as androidx.compose.runtime.internal.ComposableLambda, composer, changed)
        7 -> z.H1_2.a(p2 as Function0<*>, p1 as z.E1_2, p3 as w.d_2, p4 as androidx.compose.runtime.internal.ComposableLambda, composer, changed)
        else -> NavBarKt.NavBar(
            p1 as android.content.Context,
            p2 as Function0<*>,
            p3 as NavBarLambda,
            p4 as User,
            composer,
            changed,
        )
        }
    }
}
