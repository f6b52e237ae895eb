/*
 * Supplies the text content of a button row: one string label drawn in the app label colour with a
 * theme text style, chosen by kind. Kind 0 uses the stock_vertical string, and every other kind
 * uses a second string given by raw id, with the same colour and style. The companion holds two
 * ready instances, so callers can pass them without allocating.
 */
package app.editvideo.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.res.StringResources_androidKt
import app.ui.AppColors
import com.brilavio.shortx.R
import z.N3_2
import z.W3_2
import z.Y3_2

class TextButtonLabel(private val kind: Int) : Function3<RowScope?, Composer?, Int?, Unit> {
    override fun invoke(rowScope: RowScope?, composer: Composer?, intValue: Int?) {
        val flags = intValue!!
        // When the composer can skip and the flag test holds, the whole label is skipped through
        // skipToGroupEnd instead of being emitted again.
        if (!((flags and 0x51 == 16) and composer!!.skipping)) {
            when (kind) {
                0 -> {
                    // Each trace start here is matched by the traceEventEnd at the end of the
                    // branch, with an inner start and end around the style lookup.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1223849025, flags, -1,
                            "com.brilavio.shortx.presentation.video.edit_video.ComposableSingletons\$EditVideoScreenKt.lambda-1.<anonymous> (EditVideoScreen.kt:1186)")
                    }
                    val text = StringResources_androidKt.stringResource(R.string.stock_vertical, composer, 0)
                    val color = AppColors.labelColor
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-942794935, 0, -1,
                            "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:91)")
                    }
                    // The style comes from consuming a composition local, so the label recomposes
                    // when that local's value changes.
                    val typography = composer.consume(Y3_2.a) as W3_2
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                    N3_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, typography.n, composer, 384, 0, 65530)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
                else -> {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-971379841, flags, -1,
                            "com.brilavio.shortx.presentation.video.edit_video.ComposableSingletons\$EditVideoScreenKt.lambda-2.<anonymous> (EditVideoScreen.kt:1199)")
                    }
                    // This branch differs from kind 0 only in its string resource and trace key;
                    // colour, style and call arguments are the same.
                    val text = StringResources_androidKt.stringResource(2131951667, composer, 0)
                    val color = AppColors.labelColor
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-942794935, 0, -1,
                            "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:91)")
                    }
                    val typography = composer.consume(Y3_2.a) as W3_2
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                    N3_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, typography.n, composer, 384, 0, 65530)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        @JvmField
        val primaryLabel = TextButtonLabel(0)

        @JvmField
        val secondaryLabel = TextButtonLabel(1)
    }
}
