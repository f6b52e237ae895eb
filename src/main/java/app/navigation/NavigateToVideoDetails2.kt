package app.navigation

import androidx.navigation.NavHostController
import app.media.ComposeNodeHelper

/**
 * A null videoId does nothing. No route is built and nothing is navigated.
 */
internal class NavigateToVideoDetails2(
    val videoId: String?,
    val navController: NavHostController,
) {
    fun run() {
        if (videoId != null) {
            val route =
                ComposeNodeHelper.concatToBuilder("video_details_screen/", videoId, "/", "NO_THUMBNAIL", "/")
                    .append("0").toString()
            navController.navigate(route)
        }
    }
}
