/*
 * Provides a remembered callback that opens the video details route, with the video uuid, an
 * encoded thumbnail URL and a count as path segments.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import ui.videos.VideosState

@Composable
fun rememberNavigateToVideoDetails(
    navController: NavHostController,
    videoState: State<VideosState>
): (String, String) -> Unit {
    // Each call form-encodes the thumbnail URL and first turns an empty one into NO_THUMBNAIL, so
    // that segment is never empty.
    return remember(navController, videoState) {
        { videoUuid: String, thumbnailUrl: String ->
            val encodedUrl = URLEncoder.encode(
                thumbnailUrl.ifEmpty { "NO_THUMBNAIL" },
                StandardCharsets.UTF_8.toString()
            )

            // The last segment is the size of the videos list when the callback runs; with 3
            // videos loaded, the route ends in /3.
            val videoCount = videoState.value.videos.size
            val safeIndex = videoCount.toString()

            navController.navigate("video_details_screen/$videoUuid/$encodedUrl/$safeIndex")
        }
    }
}
