package app.ui.lambdas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.shared.components.IconTextKt

class TextButtonLambda(
    val exportState: ExportState,
    val composition: n4.r,
) : Function3<androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Int, Unit> {

    override fun invoke(scope: androidx.compose.foundation.layout.RowScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        var mask = changed
        // When the caller left the scope bits (0xe) unset, they are derived here: 0x4 if scope
        // changed, 0x2 if unchanged.
        if ((0xe and changed) == 0x0) {
            if (composer.changed(scope)) {
                mask = mask or 0x4
            } else {
                mask = mask or 0x2
            }
        }
        // Skips only when the 0x5b bits equal 0x12, meaning the scope is unchanged and nothing
        // else is flagged, and the composer allows skipping.
        if ((mask and 0x5b) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(-819784938, mask, -1, "com.brilavio.shortx.presentation.video.video_details.VideoDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VideoDetailsScreen.kt:265)")
            }
            // Each branch has its own replace group key, so switching between exporting and idle
            // swaps the content instead of reusing the other branch's slots.
            if (exportState == ExportState.Exporting) {
                composer.startReplaceGroup(-998026729)
                // The progress animation is fixed at 24dp and centred vertically in the row.
                var progressModifier = scope.align(Modifier.size(24.dp), Alignment.CenterVertically)
                n4.m_2.a(composition.value as j4.c_2, progressModifier, false, false, 0.0f, Int.MAX_VALUE, false, false, false, null, false, false, null, null, false, false, null, false, null, composer, 1572872, 0, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-998026210)
                var label = androidx.compose.ui.res.StringResources_androidKt.stringResource(2131951788, composer, 0)
                IconTextKt.IconText(null, label, 0L, null, 2131230944, 0L, null, 0, composer, 0, 237)
                composer.endReplaceGroup()
            }
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd()
            }
        }
    }
}
