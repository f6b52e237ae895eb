/*
 * Draws a 32 dp profile avatar from the credits UI state. It uses the user's photo, loaded through
 * Coil and clipped to a circle, when a photo URL exists, and otherwise an account-circle
 * placeholder icon.
 */
package ui.videos

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.credits.CreditsUiState
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest

class ProfilePhotoContent(
  val uiState: CreditsUiState,
  val context: Context
) {
  @Composable
  fun invoke() {
    // The safe call treats a missing user as having no URL, so a null user or a null or empty
    // photoUrl all reach the placeholder.
    if (!uiState.user?.photoUrl.isNullOrEmpty()) {
      // Coil is asked for a 64-pixel image with disk caching and crossfade, and Crop fills the
      // clipped square.
      Image(
          painter =
              rememberAsyncImagePainter(
                  ImageRequest.Builder(context)
                      .diskCachePolicy(CachePolicy.ENABLED)
                      .data(uiState.user?.photoUrl)
                      .size(64)
                      .crossfade(true)
                      .build()
              ),
          contentDescription = "Profile Photo",
          modifier = Modifier.size(32.dp).clip(CircleShape),
          contentScale = ContentScale.Crop
      )
    } else {
      Icon(
          imageVector = Icons.Filled.AccountCircle,
          contentDescription = "Profile Photo Placeholder",
          modifier = Modifier.size(32.dp)
      )
    }
  }
}
