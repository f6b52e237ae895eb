/*
 * One Function1 class holds many navigation callbacks, and each companion constant's index selects
 * its behaviour in invoke. Indices 0–2 and 22 configure a PopUpToBuilder, and 23 configures a
 * NavOptionsBuilder. The remaining indices build enter or exit transitions from an
 * AnimatedContentTransitionScope. Callers cast the constants to receiver-lambda types, which works
 * because such a type is a Function1 at runtime. The argument must be the type the index expects,
 * or the cast throws ClassCastException. Constant names don't always match behaviour: index 4
 * slides and index 5 fades.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

internal class NavTransitionLambda(private val index: Int) : Function1<Any?, Any?> {
    companion object {
        val POP_UP_SAVE_INCLUSIVE = NavTransitionLambda(0)
        val POP_UP_SAVE_INCLUSIVE_2 = NavTransitionLambda(1)
        val POP_UP_SAVE_INCLUSIVE_3 = NavTransitionLambda(2)
        val NAV_HOST = NavTransitionLambda(3)
        val COMPOSABLE_FADE_IN_SCREEN = NavTransitionLambda(4)
        val COMPOSABLE_SLIDE_IN_SCREEN = NavTransitionLambda(5)
        val COMPOSABLE_SLIDE_OUT_SCREEN = NavTransitionLambda(6)
        val COMPOSABLE_FADE_IN_SLIDE = NavTransitionLambda(7)
        val COMPOSABLE_FADE_IN_2 = NavTransitionLambda(8)
        val COMPOSABLE_SLIDE_IN_2 = NavTransitionLambda(9)
        val COMPOSABLE_SLIDE_OUT_2 = NavTransitionLambda(10)
        val COMPOSABLE_FADE_IN_3 = NavTransitionLambda(11)
        val COMPOSABLE_TWO_PANE = NavTransitionLambda(12)
        val COMPOSABLE_FADE_IN_4 = NavTransitionLambda(13)
        val COMPOSABLE_SLIDE_IN_3 = NavTransitionLambda(14)
        val COMPOSABLE_SLIDE_OUT_3 = NavTransitionLambda(15)
        val COMPOSABLE_FADE_IN_5 = NavTransitionLambda(16)
        val COMPOSABLE_FADE_IN_6 = NavTransitionLambda(17)
        val COMPOSABLE_FADE_IN_7 = NavTransitionLambda(18)
        val COMPOSABLE_FADE_IN_8 = NavTransitionLambda(19)
        val COMPOSABLE_FADE_IN_9 = NavTransitionLambda(20)
        val COMPOSABLE_SLIDE_IN_4 = NavTransitionLambda(21)
        val POP_UP_INCLUSIVE = NavTransitionLambda(22)
        val POP_UP_GENERATE_VIDEO = NavTransitionLambda(23)
        val COMPOSABLE_FADE_IN_10 = NavTransitionLambda(24)
        val COMPOSABLE_SLIDE_OUT_4 = NavTransitionLambda(25)
        val COMPOSABLE_FADE_IN_11 = NavTransitionLambda(26)
        val COMPOSABLE_SLIDE_IN_5 = NavTransitionLambda(27)
        val COMPOSABLE_SLIDE_OUT_5 = NavTransitionLambda(28)
        val COMPOSABLE_FADE_IN_DEFAULT = NavTransitionLambda(29)
    }

    // Composable transitions all use a 200 ms tween; the int picks the slide direction
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any {
        // invoke returns Any, so the PopUpToBuilder branches end with an explicit Unit to give
        // every branch a value.
        return when (index) {
            // Popping inclusively removes the target itself, and saveState keeps the state of the
            // popped destinations.
            0, 1, 2 -> {
                (it as PopUpToBuilder).apply {
                    saveState = true
                    inclusive = true
                }
                Unit
            }
            // Index 3 ignores its argument and gives no enter animation.
            3 -> EnterTransition.None
            // With SlideDirection.Left, the new content enters from the right edge and moves left.
            4, 8, 13, 17, 19, 26 -> (it as AnimatedContentTransitionScope<*>).slideIntoContainer(SlideDirection.Left, tween(200))
            // Fades ignore the argument, so any value works for these indices.
            5, 9, 14, 21, 27 -> fadeIn(tween(200))
            6, 10, 15, 24, 28 -> fadeOut(tween(200))
            12 -> (it as AnimatedContentTransitionScope<*>).slideIntoContainer(SlideDirection.Up, tween(200))
            // Index 22 removes the target inclusively and leaves saveState untouched.
            22 -> {
                (it as PopUpToBuilder).inclusive = true
                Unit
            }
            // Index 23 pops back to the generate-video screen using index 22, so that screen is
            // removed as well.
            23 -> {
                (it as NavOptionsBuilder).popUpTo(
                    "generate_video_screen",
                    POP_UP_INCLUSIVE as PopUpToBuilder.() -> Unit
                )
                Unit
            }
            // Index 25 slides content out downward. Every index not matched above, such as 7, 11,
            // 16, 18, 20 and 29, falls to the next branch and slides out to the right.
            25 -> (it as AnimatedContentTransitionScope<*>).slideOutOfContainer(SlideDirection.Down, tween(200))
            else -> (it as AnimatedContentTransitionScope<*>).slideOutOfContainer(SlideDirection.Right, tween(200))
        }
    }
}
