/*
 * Supplies reusable navigation-builder callbacks as a single function class whose integer tag
 * selects the behaviour. The tags cover enter and exit transitions that slide or fade over 200 ms,
 * string argument declarations and popUpTo option blocks. The companion object creates one
 * instance per tag, and callers pass these instances where navigation APIs expect lambdas, casting
 * them to the receiver function type that each API requires. The untyped (Any?) -> Any? signature
 * lets one class serve transition, argument and option builders.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

internal class NavBuilderLambda(
    private val `$id`: Int,
) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override operator fun invoke(p0: Any?): Any? = when (this.`$id`) {
    // Tags 0 to 3 form one set: slide up on enter, fade in, fade out, slide down on exit; tags 5
    // to 7 and 12 to 18 repeat the same pattern.
    0 -> {
      val scope = p0 as AnimatedContentTransitionScope<*>
      scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(200))
    }
    1 -> {
      // The cast only checks the receiver; the fade itself does not use the scope.
      p0 as AnimatedContentTransitionScope<*>
      fadeIn(tween(200))
    }
    2 -> {
      p0 as AnimatedContentTransitionScope<*>
      fadeOut(tween(200))
    }
    3 -> {
      val scope = p0 as AnimatedContentTransitionScope<*>
      scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween(200))
    }
    4 -> {
      // Tags 4, 26 and 28 only set the type to string, leaving nullability and the default value
      // as the library sets them.
      val navArgument = p0 as NavArgumentBuilder
      navArgument.type = NavType.StringType
      Unit
    }
    5 -> {
      val scope = p0 as AnimatedContentTransitionScope<*>
      scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(200))
    }
    6 -> {
      p0 as AnimatedContentTransitionScope<*>
      fadeIn(tween(200))
    }
    7 -> {
      p0 as AnimatedContentTransitionScope<*>
      fadeOut(tween(200))
    }
    8 -> {
      // Tags 8 and 10 are identical: the pop also removes the target entry and saves the state of
      // the popped entries.
      val popUpToBuilder = p0 as PopUpToBuilder
      popUpToBuilder.saveState = true
      popUpToBuilder.inclusive = true
      Unit
    }
    9 -> {
      val navOptionsBuilder = p0 as NavOptionsBuilder
      // Pops back to and including sign_in_screen using the tag 8 block, so sign-in leaves the
      // back stack before the new destination is pushed.
      navOptionsBuilder.popUpTo("sign_in_screen", popUpToSaveInclusive as (PopUpToBuilder.() -> Unit))
      Unit
    }
    10 -> {
      val popUpToBuilder = p0 as PopUpToBuilder
      popUpToBuilder.saveState = true
      popUpToBuilder.inclusive = true
      Unit
    }
    11 -> {
      val navOptionsBuilder = p0 as NavOptionsBuilder
      // Same as tag 9, but uses the tag 10 block.
      navOptionsBuilder.popUpTo("sign_in_screen", popUpToSaveInclusiveB as (PopUpToBuilder.() -> Unit))
      Unit
    }
    12 -> {
      val scope = p0 as AnimatedContentTransitionScope<*>
      scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween(200))
    }
    13 -> {
      val scope = p0 as AnimatedContentTransitionScope<*>
      scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(200))
    }
    14 -> {
      p0 as AnimatedContentTransitionScope<*>
      fadeIn(tween(200))
    }
    15 -> {
      p0 as AnimatedContentTransitionScope<*>
      fadeOut(tween(200))
    }
    16 -> {
      val scope = p0 as AnimatedContentTransitionScope<*>
      scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween(200))
    }
    17 -> {
      p0 as AnimatedContentTransitionScope<*>
      fadeIn(tween(200))
    }
    18 -> {
      p0 as AnimatedContentTransitionScope<*>
      fadeOut(tween(200))
    }
    19 -> {
      val scope = p0 as AnimatedContentTransitionScope<*>
      // Tags 19 and 25 exit to the right, pairing with the left-slide enters of tags 22 and 29 and
      // the else branch.
      scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))
    }
    20 -> {
      val popUpToBuilder = p0 as PopUpToBuilder
      // Unlike tags 8 and 10, this pops inclusively without saving the popped state.
      popUpToBuilder.inclusive = true
      Unit
    }
    21 -> {
      val navOptionsBuilder = p0 as NavOptionsBuilder
      // Removes video_screen and everything above it before navigating.
      navOptionsBuilder.popUpTo("video_screen", popUpToInclusive as (PopUpToBuilder.() -> Unit))
      Unit
    }
    22 -> {
      val scope = p0 as AnimatedContentTransitionScope<*>
      scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
    }
    23 -> {
      p0 as AnimatedContentTransitionScope<*>
      fadeIn(tween(200))
    }
    24 -> {
      p0 as AnimatedContentTransitionScope<*>
      fadeOut(tween(200))
    }
    25 -> {
      val scope = p0 as AnimatedContentTransitionScope<*>
      scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))
    }
    26 -> {
      val navArgument = p0 as NavArgumentBuilder
      navArgument.type = NavType.StringType
      Unit
    }
    27 -> {
      val navArgument = p0 as NavArgumentBuilder
      navArgument.type = NavType.StringType
      navArgument.nullable = true
      // Declared nullable with the default "NO_THUMBNAIL", so a route that omits this argument
      // still resolves.
      navArgument.defaultValue = "NO_THUMBNAIL"
      Unit
    }
    28 -> {
      val navArgument = p0 as NavArgumentBuilder
      navArgument.type = NavType.StringType
      Unit
    }
    29 -> {
      val scope = p0 as AnimatedContentTransitionScope<*>
      scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
    }
    else -> {
      val scope = p0 as AnimatedContentTransitionScope<*>
      scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
    }
  }

  /**
   * A property name and its tag are independent, so read the tag's branch to learn what an
   * instance does; each instance is created once and shared.
   */
  companion object {
    val slideInScreenA: NavBuilderLambda = NavBuilderLambda(0)

    val fadeInScreenA: NavBuilderLambda = NavBuilderLambda(1)

    val fadeOutScreenA: NavBuilderLambda = NavBuilderLambda(2)

    val slideOutScreenA: NavBuilderLambda = NavBuilderLambda(3)

    val stringNavArgumentA: NavBuilderLambda = NavBuilderLambda(4)

    val slideInScreenC: NavBuilderLambda = NavBuilderLambda(5)

    val fadeInScreenB: NavBuilderLambda = NavBuilderLambda(6)

    val fadeOutScreenB: NavBuilderLambda = NavBuilderLambda(7)

    val popUpToSaveInclusive: NavBuilderLambda = NavBuilderLambda(8)

    /**
     * Only configures popUpTo; the destination comes from the navigate call that receives it.
     */
    val navigateToVideosPopSignIn: NavBuilderLambda = NavBuilderLambda(9)

    val popUpToSaveInclusiveB: NavBuilderLambda = NavBuilderLambda(10)

    val navigatePopSignInB: NavBuilderLambda = NavBuilderLambda(11)

    val slideOutScreenC: NavBuilderLambda = NavBuilderLambda(12)

    val slideInScreenE: NavBuilderLambda = NavBuilderLambda(13)

    val fadeInScreenC: NavBuilderLambda = NavBuilderLambda(14)

    val fadeOutScreenC: NavBuilderLambda = NavBuilderLambda(15)

    val slideOutScreenD: NavBuilderLambda = NavBuilderLambda(16)

    val fadeInScreenF: NavBuilderLambda = NavBuilderLambda(17)

    val fadeOutScreenF: NavBuilderLambda = NavBuilderLambda(18)

    val slideOutScreenE: NavBuilderLambda = NavBuilderLambda(19)

    val popUpToInclusive: NavBuilderLambda = NavBuilderLambda(20)

    val navigateToVideoPopUp: NavBuilderLambda = NavBuilderLambda(21)

    val slideInScreenH: NavBuilderLambda = NavBuilderLambda(22)

    val fadeInScreenE: NavBuilderLambda = NavBuilderLambda(23)

    val fadeOutScreenD: NavBuilderLambda = NavBuilderLambda(24)

    val slideOutScreenF: NavBuilderLambda = NavBuilderLambda(25)

    val stringNavArgument: NavBuilderLambda = NavBuilderLambda(26)

    val nullableThumbnailArgument: NavBuilderLambda = NavBuilderLambda(27)

    val stringNavArgumentB: NavBuilderLambda = NavBuilderLambda(28)

    val slideInScreenJ: NavBuilderLambda = NavBuilderLambda(29)
  }
}
