/*
 * Builds navigation options that pop the back stack up to the graph's start destination, using
 * variant to pick one of three PopUpToOptions.
 */
package app.splash

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

class NavigateToStartDestination(private val controller: NavController, private val variant: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        when (variant) {
            0 -> builder.popUpTo(controller.graph.startDestinationId, PopUpToOptions.maintenanceOptions)
            1 -> builder.popUpTo(controller.graph.startDestinationId, PopUpToOptions.videosOptions)
            else -> builder.popUpTo(controller.graph.startDestinationId, PopUpToOptions.signInOptions)
        }
    }
}
