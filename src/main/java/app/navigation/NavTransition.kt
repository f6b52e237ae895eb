package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * Every animation lasts 200 ms, so fade and slide pairs stay in step. Slides enter toward the left
 * and exit toward the right. The ALT and POP values repeat their counterparts exactly. Each pop-up
 * option removes every destination above videos_screen, and videos_screen itself, before
 * navigating, so going back never returns to it. The PopUpToBuilder blocks take effect only when
 * passed to popUpTo.
 */
internal object NavTransition {

    /**
     * Enter animation for fade transition.
     */
    val ENTER_FADE: AnimatedContentTransitionScope<*>.() -> EnterTransition = {
        fadeIn(tween(200))
    }

    /**
     * Exit animation for fade transition.
     */
    val EXIT_FADE: AnimatedContentTransitionScope<*>.() -> ExitTransition = {
        fadeOut(tween(200))
    }

    /**
     * Enter animation for slide transition.
     */
    val ENTER_SLIDE: AnimatedContentTransitionScope<*>.() -> EnterTransition = {
        slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(200)
        )
    }

    /**
     * Exit animation for slide transition.
     */
    val EXIT_SLIDE: AnimatedContentTransitionScope<*>.() -> ExitTransition = {
        slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(200)
        )
    }

    /**
     * Second enter animation for slide transition.
     */
    val ENTER_SLIDE_ALT: AnimatedContentTransitionScope<*>.() -> EnterTransition = {
        slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(200)
        )
    }

    /**
     * Enter animation for fade transition, when going back.
     */
    val ENTER_FADE_POP: AnimatedContentTransitionScope<*>.() -> EnterTransition = {
        fadeIn(tween(200))
    }

    /**
     * Exit animation for fade transition, when going back.
     */
    val EXIT_FADE_POP: AnimatedContentTransitionScope<*>.() -> ExitTransition = {
        fadeOut(tween(200))
    }

    /**
     * Pop up option that also removes the videos screen itself.
     */
    val VIDEOS_POP_UP: PopUpToBuilder.() -> Unit = {
        inclusive = true
    }

    /**
     * Navigation option that pops back to the videos screen, inclusive.
     */
    val VIDEOS_POP_UP_ALT: NavOptionsBuilder.() -> Unit = {
        popUpTo("videos_screen", VIDEOS_POP_UP)
    }

    /**
     * Pop up option that also removes the videos screen itself.
     */
    val VIDEOS_POP_UP_LAST: PopUpToBuilder.() -> Unit = {
        inclusive = true
    }

    /**
     * Navigation option that pops back to the videos screen, inclusive.
     */
    val VIDEOS_POP_UP_ALT_LAST: NavOptionsBuilder.() -> Unit = {
        popUpTo("videos_screen", VIDEOS_POP_UP_LAST)
    }

    /**
     * Second exit animation for slide transition.
     */
    val EXIT_SLIDE_ALT: AnimatedContentTransitionScope<*>.() -> ExitTransition = {
        slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(200)
        )
    }
}
