/*
 * Packs many unrelated two-argument callbacks into one Function2, choosing the body by the kind
 * fixed at construction and casting captured to whatever that body needs. Every branch casts both
 * arguments to its own expected types, so a caller must pair a kind with matching arguments or a
 * ClassCastException follows. Branches try alternatives in order, pick a sheet's anchor target,
 * emit composable content, set a transform origin, update keyed value lists, replace a caption
 * word and check a coroutine context. No state is kept between calls beyond what the captured
 * objects hold.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import app.model.MenuItem
import app.navigation.AppContentKt
import app.automation.AutomationViewModel
import app.videodetails.WordUpdateBlock
import com.brilavio.shortx.domain.model.Word
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import v.N_2
import v.q0_2
import z.O2_2
import z.f2_2
import z.g2
import z.u1_2

/**
 * Two-argument callbacks grouped in one class; [kind] selects the behaviour
 * and [captured] holds the value each of them closes over.
 */
class DispatchLambda(
    val captured: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The result depends only on kind, captured and the two arguments; branches run only for their
     * side effects return Unit, and kind 7 returns a Boolean.
     */
    override fun invoke(a1: Any?, a2: Any?): Any? {
        when (kind) {
        1 -> {
            val text = a1 as String
            val align = (a2 as Number).toInt()
            val alternatives = captured as Array<Function2<String, Int, Any?>>
            var result: R3.h_2? = null
            // Alternatives are tried in array order: one that throws R3.g_2 is skipped, and the
            // first one that returns, even with null, ends the loop.
            for (alternative in alternatives) {
                try {
                    result = alternative.invoke(text, align) as R3.h_2?
                } catch (e: R3.g_2) {
                    continue
                }
                break
            }
            // An empty array, every alternative throwing, or the first returning alternative
            // giving null all end here with R3.g_2 built from the text and align values.
            if (result == null) throw R3.g_2(text, align, "no alternatives matched")
            return result
        }
        7 -> {
            val from = a1 as N_2
            val to = a2 as N_2
            // True only when both arguments are PostExit and the captured value's c.d flag is
            // false; any other pair gives false.
            return if (from == N_2.PostExit && to == N_2.PostExit && !(captured as q0_2).c.d) 
                true else false
        }
        11 -> {
            val vSize: IntSize = a1 as IntSize
            val vConstraints: Constraints = a2 as Constraints
            val layoutHeight = vConstraints.maxHeight.toFloat()
            val sheetState = captured as f2_2
        
            val anchorsConfig = A.C_2()
            // u1_2 is run against anchorsConfig with the layout height, size and sheet state,
            // filling its map a, which is read both for orderedKeys and for the target choice
            // below.
            u1_2(layoutHeight, vSize, sheetState).invoke(anchorsConfig)
            val orderedKeys = A.L_2(anchorsConfig.a)
        
            val currentValue = sheetState.c.h.value as g2
            // From Expanded or PartiallyExpanded the target is the first key present in the order
            // PartiallyExpanded, Expanded, Hidden; a map holding only Expanded and Hidden gives
            // Expanded. Hidden stays Hidden whether or not the map holds it.
            val target: g2 = when (currentValue) {
                g2.Expanded -> {
                    if (anchorsConfig.a.containsKey(g2.PartiallyExpanded)) {
                        g2.PartiallyExpanded
                    } else if (anchorsConfig.a.containsKey(g2.Expanded)) {
                        g2.Expanded
                    } else {
                        g2.Hidden
                    }
                }
                g2.PartiallyExpanded -> {
                    if (anchorsConfig.a.containsKey(g2.PartiallyExpanded)) {
                        g2.PartiallyExpanded
                    } else if (anchorsConfig.a.containsKey(g2.Expanded)) {
                        g2.Expanded
                    } else {
                        g2.Hidden
                    }
                }
                g2.Hidden -> g2.Hidden
                else -> throw Aa.C_2()
            }
            return Pair(orderedKeys, target)
        }
        0 -> {
            val composer = a1 as androidx.compose.runtime.Composer
            val changed = (a2 as Number).toInt()
            // When the masked changed bits equal 0x2, no input is reported as changed, so if the
            // composer allows skipping the group is skipped and its earlier output kept.
            if ((0xb and changed) == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventStart(-593003413, changed, -1, "com.brilavio.shortx.presentation.video.video_details.TopBar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VideoDetailsScreen.kt:708)")
                }
                // Draws the captured MenuItem's title; every other argument is passed as null,
                // zero or false.
                z.N3_2.b((captured as MenuItem).title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventEnd()
                }
            }
            return Unit
        }
        10 -> {
            val parentBounds = a1 as IntRect
            val menuBounds = a2 as IntRect

            // Pivot at the centre of the overlap, relative to the menu bounds.
            val rawFraction: Float
            // Worked case: a menu from 50 to 250 (width 200) over a parent from 0 to 100 overlaps
            // on 50..100, midpoint 75, giving (75 - 50) / 200 = 0.125. A menu wholly right of the
            // parent gives 0, wholly left gives 1, and a zero-width menu gives 0.
            if (menuBounds.left < parentBounds.right) {
                if (menuBounds.right > parentBounds.left) {
                    val startC = kotlin.math.max(parentBounds.left, menuBounds.left)
                    val endC = kotlin.math.min(parentBounds.right, menuBounds.right)
                    // Integer division truncates the midpoint, so an overlap of 50..101 gives 75.
                    val midX = (startC + endC) / 2
                    val relX = midX - menuBounds.left
                    if (menuBounds.width != 0) {
                        rawFraction = relX.toFloat() / menuBounds.width
                    } else {
                        rawFraction = 0f
                    }
                } else {
                    rawFraction = 1f
                }
            } else {
                rawFraction = 0f
            }
            
            val rawFractionY: Float
            // The vertical fraction follows the same rules on top and bottom: a menu wholly below
            // the parent gives 0, wholly above gives 1.
            if (menuBounds.top < parentBounds.bottom) {
                if (menuBounds.bottom > parentBounds.top) {
                    val startC = kotlin.math.max(parentBounds.top, menuBounds.top)
                    val endC = kotlin.math.min(parentBounds.bottom, menuBounds.bottom)
                    val midY = (startC + endC) / 2
                    val relY = midY - menuBounds.top
                    if (menuBounds.height != 0) {
                        rawFractionY = relY.toFloat() / menuBounds.height
                    } else {
                        rawFractionY = 0f
                    }
                } else {
                    rawFractionY = 1f
                }
            } else {
                rawFractionY = 0f
            }
            
            // The origin is stored into the captured state rather than returned, so readers of
            // that state pick it up.
            val origin = TransformOrigin(rawFraction, rawFractionY)
            (captured as MutableState<TransformOrigin>).value = origin
            
            return Unit
        }
        2 -> {
            val name = a1 as String
            val values = a2 as List<*>
            (captured as B0.i_2).j(values, name)
            return Unit
        }
        3 -> {
            val sysProp = a1 as String
            val envVar = a2 as String
            val action = captured as Function1<*, *>
            // Returns whatever h3.a_2 yields for the captured function and the two strings, with
            // null as the last argument.
            return h3.a_2(action, sysProp, envVar, null)
        }
        4 -> {
            val key = a1 as String
            val newPlaced = a2 as List<*>
            val st = (captured as s3.b_2).c
            // Values already stored under key in st.b are removed from the new list before st.j
            // writes it back: stored [a, b] and new [b, c] leave [c]. A missing key keeps the
            // whole new list, and repeats inside newPlaced are kept.
            val rawPrev = (st.b as Map<*, *>)[key] as List<*>?
            val prevPlaced = if (rawPrev != null) rawPrev.toSet() else emptySet()
            val finalList = newPlaced.filterNot { it in prevPlaced }
            st.j(finalList, key)
            return Unit
        }
        5 -> {
            val key = a1 as String
            val newPlaced = a2 as List<String>
            // Each string is passed to i with the same key, in list order; an empty list makes no
            // call.
            for (p in newPlaced) {
                (captured as Na.B_2).i(key, p)
            }
            return Unit
        }
        6 -> {
            val key = a1 as String
            val values = a2 as List<*>
            // The line is the key, then a colon and space, then the values joined by semicolons,
            // ending in CR LF: key A with [x, y] gives A: x;y plus CR LF, and an empty list gives
            // just A: plus CR LF. The whole line, from 0 to its length, is handed to h.
            val line = values.joinToString(";", key + ": ", "\r\n")
            (captured as v3.o_2).h(0, line.length, line)
            return Unit
        }
        8 -> {
            val composer = a1 as androidx.compose.runtime.Composer
            val changed = (a2 as Number).toInt()
            if ((0xb and changed) == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventStart(338884601, changed, -1, "com.brilavio.shortx.presentation.navigation.App.<anonymous> (App.kt:193)")
                }
                // AppContent gets the captured value and a fixed 6 as its changed flags rather
                // than the incoming value.
                AppContentKt.AppContent(captured as O2_2, composer, 6)
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventEnd()
                }
            }
            return Unit
        }
        9 -> {
            val selectedWord = a1 as Word
            val index = (a2 as Number).toInt()
            val state = captured as AutomationViewModel
            
            // index must lie within words. The edited Word takes its place in a new list (one
            // changed in place would not be published) before the update coroutine starts.
            val currentWords = state.captions.value as List<*>
            state._captions.value = (currentWords as List<Word>).toMutableList().also { it[index] = selectedWord }
            
            // The update coroutine runs in viewModelScope, so it ends when that scope is
            // cancelled; this call returns without waiting for it.
            state.viewModelScope.launch(block = WordUpdateBlock(state, null))
            return Unit
        }
        else -> {
            // Checks that emissions come from the collecting coroutine.
            val index = (a1 as Number).toInt()
            val ctx = a2 as ca.g_2
            // An element whose key is not Job must be the very instance stored under that key in
            // the captured u map; a mismatch returns Integer.MIN_VALUE and a match returns index +
            // 1.
            val key = ctx.key
            val expected = (captured as za.s_2).u[key]
            if (key !== Job) {
                return if (ctx !== expected) Integer.MIN_VALUE else index + 1
            }
            val job = ctx as Job?
            var e: Job? = null
            var w: Job? = job
            // Walks up the parent chain, passing over Aa.u_2 instances, and stops at expected or
            // at the first job that is not Aa.u_2; e stays null if the chain runs out first.
            while (w != null) {
                if (w === expected || !(w is Aa.u_2)) { e = w; break }
                w = w.parent
            }
            // Throws when the stopping job is not the expected one, including when only one of e
            // and expected is null.
            if (e !== expected) {
                throw IllegalStateException(
                    "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $e, expected child of $expected.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
            }
            // With no expected Job and an empty chain, index is returned unchanged; otherwise it
            // grows by one.
            return if (expected != null) index + 1 else index
        }
        }
    }
}
