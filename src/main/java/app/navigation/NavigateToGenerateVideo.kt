/*
 * Provides a remembered callback, tied to one NavHostController, that navigates to the
 * generate_video_screen route.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

@Composable
fun rememberNavigateToGenerateVideo(
    navController: NavHostController
): () -> Unit {
    return remember(navController) {
        { navController.navigate("generate_video_screen") }
    }
}
