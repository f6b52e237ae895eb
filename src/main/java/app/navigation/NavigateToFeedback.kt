/*
 * Provides a remembered callback that opens the feedback route for a given id, rebuilt when the
 * controller or the id changes.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

/** Opens the feedback form about a video. */
typealias NavigateToFeedback = () -> Unit

@Composable
fun rememberNavigateToFeedback(
    navController: NavHostController,
    feedbackId: String?
): () -> Unit {
    return remember(navController, feedbackId) {
        {
            // With a null id the callback does nothing. Otherwise the id becomes the last route
            // segment.
            feedbackId?.let {
                navController.navigate("feedback_screen/$it")
            }
        }
    }
}
