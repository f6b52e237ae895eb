package app.ui.screens

import androidx.navigation.NavController

/** A screen's back action: pops [navController]'s back stack; [kind] tells the screens apart. */
class PopBackStackAction(private val navController: NavController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
