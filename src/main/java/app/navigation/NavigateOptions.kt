/*
 * Builds navigation options for AuthRedirect, or, for any kind other than 0–2, acts as a callback
 * that takes a video id and opens that video's details. Kinds 0, 1 and 2 all pop up to the graph's
 * start destination. Their PopUpToBuilder constants behave the same, inclusive with state saved,
 * so the new screen replaces the whole back stack.
 */
package app.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

internal class NavigateOptions(
    private val navController: NavHostController,
    private val kind: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Unit {
        when(kind) {
            0 -> {
                (it as NavOptionsBuilder)
                    .popUpTo(
                        navController.graph.startDestinationId,
                        NavTransitionLambda.POP_UP_SAVE_INCLUSIVE as PopUpToBuilder.() -> Unit
                    )
                return Unit
            }
            1 -> {
                (it as NavOptionsBuilder)
                    .popUpTo(
                        navController.graph.startDestinationId,
                        NavTransitionLambda.POP_UP_SAVE_INCLUSIVE_2 as PopUpToBuilder.() -> Unit
                    )
                return Unit
            }
            2 -> {
                (it as NavOptionsBuilder)
                    .popUpTo(
                        navController.graph.startDestinationId,
                        NavTransitionLambda.POP_UP_SAVE_INCLUSIVE_3 as PopUpToBuilder.() -> Unit
                    )
                return Unit
            }
            else -> {
                (it as String)
                    .let {
                        // The id becomes a path segment, followed by the fixed segments
                        // NO_THUMBNAIL and 0. An argument that isn't a String throws
                        // ClassCastException at the cast.
                        navController.navigate(
                            route = "video_details_screen/$it/NO_THUMBNAIL/0",
                            builder = NavBuilderLambda.navigateToVideoPopUp as NavOptionsBuilder.() -> Unit
                        )
                    }
                return Unit
            }
        }
    }
}
