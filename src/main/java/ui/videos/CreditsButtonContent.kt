/*
 * Draws the user's credit count in a profile-style icon with the token drawable, and sends taps to
 * the given callback through a clickable modifier.
 */
package ui.videos

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import app.credits.CreditsUiState
import app.shared.components.ProfileIcon
import com.brilavio.shortx.R

class CreditsButtonContent(
  val uiState: CreditsUiState,
  val lifecycleOwner: LifecycleOwner,
  val onClick: () -> Unit,
) {
  @Composable
  fun invoke() {
    val iconModifier =
        Modifier.clickable(
            onClick = {
              onClick()
            }
        )
    // A null user makes the template render the literal text null, so TopBarRowContent shows this
    // button only while a user is present.
    ProfileIcon(
        modifier = iconModifier,
        text = "${uiState.user?.credits}",
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp),
        iconRes = R.drawable.token
    )
  }
}
