package app.editvideo.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import app.backgroundmusic.screen.TopBar
import app.video.captionstyling.CaptionStylingScreenKt
import app.navigation.PopBackStack
import synonix.SynoNixScreenKt

/**
 * Restart lambda for top bars. Kind 0 is the sheet, 1 regenerate-image, 2 background music, and
 * any other kind caption styling.
 */
class ButtonLambda(
    private val modifier: Modifier,
    private val content: () -> Any?,
    private val changedFlags: Int,
    private val kind: Int
) : Function2<Composer?, Int?, Unit> {
    override fun invoke(composer: Composer?, intValue: Int?) {
        val updated = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        when (kind) {
            // Kinds 0 and 1 cast content to PopBackStack, so any other function type throws
            // ClassCastException here.
            0 -> ImageListSheet.topBar(modifier, content as PopBackStack, composer, updated)
            1 -> SynoNixScreenKt.TopBar(modifier, content as PopBackStack, composer, updated)
            2 -> TopBar(modifier, content, composer, updated)
            else -> CaptionStylingScreenKt.TopBar(modifier, content, composer, updated)
        }
    }
}
