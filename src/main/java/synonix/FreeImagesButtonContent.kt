/*
 * Composes row-scoped content that switches on the list state. While loading, it draws a 24 dp
 * item centered vertically. Otherwise it builds a full-width, centered row that holds the credits
 * label and an animated credits badge. Each branch sits in its own replaceable group, and the row
 * node is opened, configured and closed inline through the composer, so the begin and end calls
 * must stay paired and in order. The badge's visibility and its content both read the same
 * ImageCostEstimationState given to the constructor.
 */
package synonix

import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.dp
import com.brilavio.shortx.R
import kotlin.jvm.internal.Lambda
import app.ui.theme.ButtonTextColor

/**
 * Holds the three inputs read on each recomposition: loadingState picks the branch, iconState
 * feeds the loading item and viewModel drives the badge.
 */
class FreeImagesButtonContent(
    val loadingState: ListState,
    val iconState: n4.r,
    val viewModel: ImageCostEstimationState,
) : Lambda<Unit>(3), (RowScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When the caller gave no change bits for scope, this asks the composer whether scope
        // changed and records 4 for changed or 2 for unchanged in dirty.
        if (dirty and 0xe == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // If the masked bits equal 18 and the composer allows skipping, the earlier output is kept
        // and the body does not run.
        if (dirty and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -757561154,
                    dirty,
                    -1,
                    "com.brilavio.shortx.presentation.video.regenerate_image.RegenerateImageScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RegenerateImageScreen.kt:321)",
                )
            }
            if (loadingState.isLoading) {
                // Loading animation instead of the label
                composer.startReplaceGroup(1345820693)
                // Only this branch uses the RowScope, aligning its 24 dp box to the vertical
                // center of the surrounding row.
                val modifier = scope.align(Modifier.size(24.dp), Alignment.CenterVertically)
                n4.m_2.a(
                    iconState.value as j4.c_2?,
                    modifier,
                    false,
                    false,
                    0.0f,
                    Int.MAX_VALUE,
                    false,
                    false,
                    false,
                    null,
                    false,
                    false,
                    null,
                    null,
                    false,
                    false,
                    null,
                    false,
                    null,
                    composer,
                    1572872,
                    0,
                    0,
                )
                composer.endReplaceGroup()
            } else {
                // The two branches use different group keys, so switching between loading and the
                // label replaces the earlier content instead of reusing its slots.
                composer.startReplaceGroup(1345821116)
                val modifier = Modifier.fillMaxWidth()
                val centerVertically = Alignment.CenterVertically
                val policy = RowKt.rowMeasurePolicy(Arrangement.Center, centerVertically, composer, 54)
                val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                // Creating a layout node needs an Applier; without one, invalidApplier is called
                // before any node is touched.
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                // A new node is created on first composition; later compositions reuse the
                // existing node and only update it.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(policy, ComposeUiNode.SetMeasurePolicy)
                updater.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on insert or when the remembered value differs, so
                // an unchanged recomposition skips that update.
                if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                    composer.updateRememberedValue(currentCompositeKeyHash)
                    composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
                }
                updater.set(materializedModifier, ComposeUiNode.SetModifier)
                val instance = RowScopeInstance
                val text = StringResources_androidKt.stringResource(R.string.generate_with_credits, composer, 0)
                val color = ButtonTextColor
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -942794935,
                        0,
                        -1,
                        "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:91)",
                    )
                }
                // The composition local is cast to z.W3_2, and its n member goes to z.N3_2.b with
                // the label text and ButtonTextColor.
                val typography = composer.consume(z.Y3_2.a) as z.W3_2
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                z.N3_2.b(
                    text,
                    null,
                    color,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    typography.n,
                    composer,
                    384,
                    0,
                    65530,
                )
                val state = viewModel
                // freeImagesLeft is read twice through the state. With 3 left the badge stays
                // hidden, with 0 it animates in, and a null estimate or null count keeps it
                // hidden.
                val estimation = state.imageCostEstimation
                // The credits badge shows once no free images are left
                AnimatedVisibilityKt.AnimatedVisibility(
                    instance,
                    estimation?.freeImagesLeft != null && state.imageCostEstimation!!.freeImagesLeft!! <= 0,
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdaKt.rememberComposableLambda(-11111714, true, @Composable { scope: v.I_2 -> CreditsBadgeContent(state)(scope) }, composer, 54),
                    composer,
                    1572870,
                    30,
                )
                // Closes the row node opened by startReusableNode before its replace group ends;
                // dropping or reordering either call unbalances the composer.
                composer.endNode()
                composer.endReplaceGroup()
            }
            // Ends the outer trace section only when a trace is running, which matches the start
            // guarded the same way.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
