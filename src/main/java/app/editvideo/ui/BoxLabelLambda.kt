/*
 * Emits a full-width Box that centres one text label, building the layout node directly through
 * the composer. The node is created or reused, then given its measure policy, locals, key hash and
 * modifier. The label is emitted as its child before the node is closed, and when the composer can
 * skip, the whole group is skipped instead.
 */
package app.editvideo.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import app.editor.ListState
import app.keys.ComposeKeyHelper
import app.ui.AppColors
import com.brilavio.shortx.R
import z.N3_2
import z.W3_2
import z.Y3_2

class BoxLabelLambda(private val instance: Int) : Function2<Composer?, Int?, Unit> {
    override fun invoke(composer: Composer?, intValue: Int?) {
        val flags = intValue!!
        if (!((flags and 0xB == 2) and composer!!.skipping)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-771065574, flags, -1,
                    "com.brilavio.shortx.presentation.video.edit_video.ComposableSingletons\$EditVideoScreenKt.lambda-3.<anonymous> (EditVideoScreen.kt:1116)")
            }
            val modifier = Modifier.fillMaxWidth()
            // Centre alignment with propagateMinConstraints false, so the child keeps its own
            // minimum size inside the full-width box.
            val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val hash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val locals = composer.currentCompositionLocalMap
            val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
            val uiNode = ComposeUiNode.Companion
            val constructor: Function0<ComposeUiNode?> = ComposeUiNode.Constructor
            // Nodes are built by the composer's applier; if that is not an Applier, invalidApplier
            // is called before any node work starts.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new ComposeUiNode is created from the constructor; on
            // recomposition the node already at this position is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // The node updater works on the same composer.
            val node = composer
            val nodeSetter = ListState.applyPolicyAndLocals(uiNode, node, policy, node, locals)
            // The key hash is written only when the node is new or the remembered hash differs, so
            // an unchanged recomposition skips this update.
            if (node.inserting || node.rememberedValue() != hash) {
                ComposeKeyHelper.updateKeyHash(hash, node, hash, nodeSetter)
            }
            // The modifier is set after policy and locals, in its materialized form, so composed
            // modifiers are resolved against this composer.
            Updater<ComposeUiNode>(node).set(materialized, uiNode.SetModifier)
            val scope = BoxScopeInstance
            val text = StringResources_androidKt.stringResource(R.string.stock_square, composer, 0)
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
                0, false, 0, 0, null, typography.g, composer, 384, 0, 65530)
            // endNode pairs with startReusableNode above; the label emitted in between becomes the
            // box's only child.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = BoxLabelLambda(2)
    }
}
