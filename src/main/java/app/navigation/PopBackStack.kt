package app.navigation

import androidx.navigation.NavHostController

class PopBackStack(
    private val navController: NavHostController,
    private val kind: Int,
) : () -> Unit {
    // Every kind pops the back stack the same way
    override fun invoke() {
        // The Boolean result is ignored, so popping an empty back stack has no effect.
        navController.popBackStack()
    }
}
