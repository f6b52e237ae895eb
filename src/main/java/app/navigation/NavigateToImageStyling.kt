/*
 * Opens the image styling screen with default navigation options when invoked.
 */
package app.navigation

import androidx.navigation.NavHostController

class NavigateToImageStyling(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = navController.navigate(route = "image_styling_screen")
}
