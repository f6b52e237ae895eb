/*
 * Shows the current text length against a minimum, worded for a prompt or a script, in the colour
 * held by the given state.
 */
package app.generatevideo.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Composable
fun AnimatedVisibilityScope.MinLengthHint(
    kind: Int,
    text: MutableState<String>,
    color: State<Color>
) {
    // Kind 0 means prompt with a minimum of 50, and every other value means script with a minimum
    // of 100.
    val hintText = if (kind == 0) {
        "Prompt length ${text.value.length} of minimum 50 chars"
    } else {
        "Script length ${text.value.length} of minimum 100 chars"
    }
    Text(
        text = hintText,
        color = color.value,
        style = MaterialTheme.typography.bodySmall
    )
}
