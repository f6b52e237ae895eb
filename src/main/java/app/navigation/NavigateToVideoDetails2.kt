/*
 * Opens the details screen for a video id, using fixed NO_THUMBNAIL and 0 route segments, and does
 * nothing when the id is null.
 */
package app.navigation

import androidx.navigation.NavHostController

internal class NavigateToVideoDetails2(
    val videoId: String?,
    val navController: NavHostController,
) {
    fun run() {
        if (videoId != null) {
            val route =
                "video_details_screen/$videoId/NO_THUMBNAIL/0"
            navController.navigate(route)
        }
    }
}
