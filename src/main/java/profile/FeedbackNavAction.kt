/*
 * Click callback that navigates the given NavController to the feedback screen route.
 */
package profile

import androidx.navigation.NavController

class FeedbackNavAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("feedback_screen/" + " ")
    }
}
