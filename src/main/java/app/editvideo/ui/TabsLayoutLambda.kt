/*
 * Serves two unrelated roles chosen by kind, with different argument types for each. In the button
 * role it receives a composer and changed flags and emits a text button. Its click handler is a
 * WordStyleAction built from the three stored values and remembered until the submit callback
 * changes. In the measuring role it receives a SubcomposeMeasureScope and Constraints. It then
 * subcomposes the tabs, gives each an equal share of the width and a common height, and works out
 * their bounds. Placement is left to a TabPlacementLambda.
 */
package app.editvideo.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import material.Buttons
import material.TabBounds
import material.TabMetrics
import material.TabPlacementLambda
import material.TabSlot

// kind 0: confirm button of the rename dialog; otherwise: measure policy of the tab row
class TabsLayoutLambda(
    val slotContent: Function<*>,
    val tabsContent: Any?,
    val slotContent2: Any?,
    val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        if (kind == 0) {
            val composer = first as Composer
            val changed = (second as Number).toInt()
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -675575138, changed, -1,
                        "com.brilavio.shortx.presentation.video.edit_video.RenameCaptionTagAlertDialog.<anonymous> (EditVideoScreen.kt:1177)"
                    )
                }
                composer.startReplaceGroup(-1811742800)
                // In this role slotContent must be a WordUpdateLambda, since it is cast to that
                // type again below, and tabsContent and slotContent2 must be MutableStates.
                val onSubmit = slotContent as Function1<*, *>
                val submitChanged = composer.changed(onSubmit)
                var remembered = composer.rememberedValue()
                // Only a change of the submit callback rebuilds the action; edits to the two
                // states do not, which is harmless because WordStyleAction reads their values when
                // clicked.
                if (submitChanged || remembered === Composer.Empty) {
                    val valueState = slotContent2 as MutableState<*>
                    val submitLambda = onSubmit as WordUpdateLambda
                    val nameState = tabsContent as MutableState<*>
                    remembered = WordStyleAction(submitLambda, nameState, valueState, 0)
                    composer.updateRememberedValue(remembered)
                }
                val onClick = remembered as Function0<*>
                composer.endReplaceGroup()
                Buttons.textButton(
                    onClick, null, false, null, null, null, null, null, null,
                    EditVideoButtonLabels.confirmLabel, composer, 805306368, 510
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            return Unit
        }

        // Measuring role: the arguments are a measure scope and the incoming constraints.
        val subcomposeMeasureScope = first as SubcomposeMeasureScope
        val constraints = second as Constraints
        return with(subcomposeMeasureScope) {
            val maxWidth = constraints.maxWidth
            val tabMeasurables = subcompose(
                TabSlot.Tabs,
                slotContent as (@Composable () -> Unit)
            )
            val tabCount = tabMeasurables.size
            val tabWidth = Ref.IntRef()
            // With no tabs the width stays at the IntRef default of 0 and the division is skipped.
            // For a width of 1000 px over 3 tabs each gets 333 px, and the leftover 1 px stays
            // unused.
            if (tabCount > 0) {
                tabWidth.element = maxWidth / tabCount
            }
            // The tallest intrinsic height at the shared tab width becomes the row height, so
            // every tab is measured to that same height.
            val tabHeight = tabMeasurables.fold(0) { maxHeight, tabMeasurable ->
                max(tabMeasurable.maxIntrinsicHeight(tabWidth.element), maxHeight)
            }
            // Both width and height are pinned to exact values, so each placeable comes out at
            // exactly tabWidth by tabHeight.
            val tabPlaceables = tabMeasurables.map { tabMeasurable ->
                tabMeasurable.measure(
                    constraints.copy(
                        minWidth = tabWidth.element,
                        maxWidth = tabWidth.element,
                        minHeight = tabHeight,
                        maxHeight = tabHeight
                    )
                )
            }
            // Content width is the smaller of the tab's intrinsic width and its share, minus
            // padding on both sides, floored at 24.dp. For an 80.dp label in a 120.dp tab, with
            // 16.dp padding, that gives 48.dp.
            val tabPositions = tabMeasurables.mapIndexed { index, tabMeasurable ->
                val contentWidth = (
                    min(tabMeasurable.maxIntrinsicWidth(tabHeight), tabWidth.element).toDp() -
                        TabMetrics.textPadding * 2
                    ).coerceAtLeast(24.dp)
                // Each tab's left edge is its index times the shared width. With 360 px per tab,
                // the third tab starts at 720 px, converted to dp.
                TabBounds(
                    tabWidth.element.toDp() * index,
                    tabWidth.element.toDp(),
                    contentWidth
                )
            }

            // The row takes the full maxWidth even when the tabs leave a remainder. The placement
            // block receives the placeables, bounds and remaining stored functions, so placement
            // can use them without measuring again.
            layout(
                maxWidth,
                tabHeight,
                placementBlock = TabPlacementLambda(
                    tabPlaceables,
                    subcomposeMeasureScope,
                    tabsContent as Function2<*, *, *>,
                    tabWidth,
                    constraints,
                    tabHeight,
                    slotContent2 as Function3<*, *, *, *>,
                    tabPositions,
                    maxWidth
                )
            )
        }
    }
}
