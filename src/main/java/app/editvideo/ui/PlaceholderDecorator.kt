package app.editvideo.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import theme.AppColors
import z.N3_2
import z.Y3_2

// Shows the placeholder text while the field is empty, then the field itself.
@Composable
fun PlaceholderDecorator(
    textState: MutableState<String>,
    placeholderRes: Int,
    innerTextField: @Composable () -> Unit
) {
    // The placeholder is drawn only while the text is empty, so it disappears after the first
    // character.
    if (textState.value.isEmpty()) {
        N3_2.b(
            stringResource(placeholderRes),
            color = AppColors.secondaryText,
            style = Y3_2.a.current.k
        )
    }
    // Always called, even while empty; leaving it out would leave nothing to type into.
    innerTextField()
}
