/*
 * Lays out the top bar's trailing actions in one vertically centred row: the credits button, an 8
 * dp gap, then the profile photo inside an icon button. It builds both helper classes on each
 * composition from the shared credits state.
 */
package ui.videos

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import android.content.Context
import app.credits.CreditsUiState
import androidx.compose.foundation.layout.RowScope

internal class TopBarRowContent(
  val uiState: CreditsUiState,
  val lifecycleOwner: LifecycleOwner,
  val onCreditsClick: () -> Unit,
  val popupState: () -> Unit,
  val context: Context
) {
  @Composable
  fun invoke(rowScope: RowScope) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // Credits Button
      AnimatedVisibility(visible = uiState.user != null) {
        // This is wrapped in AnimatedVisibility keyed on a non-null user, so the credits text
        // never renders from a null user.
        CreditsButtonContent(uiState, lifecycleOwner, onCreditsClick).invoke()
      }

      Spacer(modifier = Modifier.width(8.dp))

      // Profile Photo Button
      IconButton(
          onClick = {
            popupState()
          }
      ) {
        // Tapping the avatar only runs the popupState callback.
        ProfilePhotoContent(uiState, context).invoke()
      }
    }
  }
}
