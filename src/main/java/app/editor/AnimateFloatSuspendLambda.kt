package app.editor

import A.A_2
import A.L_2
import A.v_2
import kotlin.jvm.internal.Ref
import w.l0_2

// Animates from the current offset (0 when unset) to the anchor position of the target, if it has one.
suspend fun v_2.animateFloatSuspendLambda(
    `$this$suspendCommittedAnim`: L_2,
    `$loopingMs`: Any?,
    `$onInitialInput`: A_2,
    `$animatable`: Float,
) {
    // A NaN result means there is no position to animate to, and nothing runs.
    `$this$suspendCommittedAnim`.d(`$loopingMs`).also {
        if (!it.isNaN()) {
            val previous = Ref.FloatRef()
            // A NaN current offset is treated as 0, so the animation starts from a real number.
            val start = if (`$onInitialInput`.j.floatValue.isNaN()) 0f else `$onInitialInput`.j.floatValue
            previous.element = start
            // Each frame writes position and velocity back through MultiCaseLambda branch 0 and
            // records the position in previous.
            l0_2.a(
                start,
                it,
                `$animatable`,
                `$onInitialInput`.c,
                MultiCaseLambda(0, this, previous) as (Float, Float) -> Unit
            )
        }
    }
}
