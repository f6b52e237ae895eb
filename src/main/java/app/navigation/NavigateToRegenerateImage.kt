/*
 * Provides a remembered callback that marks an image index as selected in the view model and then
 * opens the regenerate image route.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.automation.AutomationViewModel

@Composable
fun rememberNavigateToRegenerateImage(
    viewModel: AutomationViewModel,
    navController: NavHostController
): (Int) -> Unit {

    return remember(viewModel, navController) {
        { index: Int ->
            viewModel._selectedIndex.value = index
            // Navigation comes after the store, so the index is already set when the route opens.
            navController.navigate("regenerate_image_screen")
        }
    }
}
