/*
 * Draws a secondary-colored placeholder string from resources while the shared text state is
 * empty, for use as a text field's decoration box.
 */
package app.editvideo.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import theme.AppColors

// Shows the placeholder text while the field is empty, then the field itself.
@Composable
fun PlaceholderDecorator(
    textState: MutableState<String>,
    placeholderRes: Int,
    innerTextField: @Composable () -> Unit
) {
    if (textState.value.isEmpty()) {
        Text(
            stringResource(placeholderRes),
            color = AppColors.secondaryText,
            style = MaterialTheme.typography.bodyMedium
        )
    }
    // Emitted unconditionally, so the editable field stays present while the hint shows.
    innerTextField()
}
