/*
 * Click callback that navigates the given NavController to the purchase credits route.
 */
package profile

import androidx.navigation.NavController

class PurchaseCreditsNavAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("purchase_credits_screen")
    }
}
