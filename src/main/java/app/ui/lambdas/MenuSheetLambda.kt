package app.ui.lambdas

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.editvideo.ui.EditVideoLambda
import app.model.MenuItem
import app.templates.ui.TemplatesScreenKt
import z.K0_2

/**
 * Three-argument composable content. Kind 0 builds one menu row per entry of items, and any other
 * kind renders the templates grid.
 */
class MenuSheetLambda(
    val items: List<*>,
    val p1: Any?,
    val p2: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(a1: Any?, a2: Any?, a3: Any?): Any? {
        when (kind) {
        0 -> {
            val column = a1 as androidx.compose.foundation.layout.ColumnScope
            val composer = a2 as androidx.compose.runtime.Composer
            val changed = (a3 as Number).toInt()
            // Skips only when the 0x51 bits of changed equal 0x10 and the composer allows
            // skipping.
            if ((changed and 0x51) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventStart(-1550348525, changed, -1, "com.brilavio.shortx.presentation.video.video_details.TopBar.<anonymous>.<anonymous> (VideoDetailsScreen.kt:706)")
                }
                val menuItems = items as List<MenuItem>
                for (menuItem in menuItems) {
                    // Key -593003413 is also the trace key used by DispatchLambda kind 0, which
                    // this lambda wraps.
                    val labelContent = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-593003413, true, DispatchLambda(menuItem, 0), composer, 54)
                    // Each loop pass opens its own replace group, so each item's remembered
                    // callback keeps its own slot.
                    composer.startReplaceGroup(-2109103007)
                    val changedLocal = composer.changed(menuItem)
                    var itemCallback = composer.rememberedValue()
                    // The callback is rebuilt only when menuItem changed or nothing was stored
                    // yet, so recomposition keeps the same instance.
                    if (changedLocal != false || itemCallback == Composer.Empty) {
                        itemCallback = A.z_2(10, menuItem, p2 as MutableState<*>)
                        composer.updateRememberedValue(itemCallback)
                    }
                    val selectMenuItem = itemCallback as Function0<*>
                    composer.endReplaceGroup()
                    var menuIcon = menuItem.icon
                    var itemColors = K0_2.a(composer, 0)
                    var paddingValues = PaddingValues(16.dp)
                    // p1 must be a MutableInteractionSource, and the same instance is passed to
                    // every row.
                    z.s_2.b(labelContent, selectMenuItem, null, menuIcon, null, menuItem.enabled, itemColors, paddingValues, p1 as MutableInteractionSource, composer, 113246214)
                }
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventEnd()
                }
            }
            return Unit
        }
        else -> {
            val column = a1 as androidx.compose.foundation.layout.ColumnScope
            val composer = a2 as androidx.compose.runtime.Composer
            val changed = (a3 as Number).toInt()
            if ((changed and 0x51) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventStart(2047686606, changed, -1, "com.brilavio.shortx.presentation.video_generation.templates.BottomSheetTemplatesGridView.<anonymous> (TemplatesScreen.kt:383)")
                }
                composer.startReplaceGroup(-1499629539)
                val onSelect = p2 as Function1<*, *>
                val changedLocal = composer.changed(onSelect)
                var itemCallback = composer.rememberedValue()
                // Rebuilt only when onSelect changes, so TemplatesGrid receives a stable callback
                // across recompositions.
                if (changedLocal != false || itemCallback == Composer.Empty) {
                    itemCallback = EditVideoLambda(onSelect as Aa.q_2, 17)
                    composer.updateRememberedValue(itemCallback)
                }
                var onTemplateSelected = itemCallback as Function1<*, *>
                composer.endReplaceGroup()
                val value = p1 as String
                TemplatesScreenKt.TemplatesGrid(items, value, onTemplateSelected, composer, 8)
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventEnd()
                }
            }
            return Unit
        }
        }
    }
}
