/*
 * Shrinks text until it fits its width. Each layout that overflows horizontally cuts the font size
 * by 5% and triggers another layout, and nothing is drawn until a layout fits. The shrunk style is
 * remembered per style and text, so a new style or text starts again from the given size.
 */
package app.shared.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.isUnspecified

@Composable
fun AutoResizedText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    color: Color,
) {

    val resizedTextStyle = remember(style, text) {
        mutableStateOf(style)
    }

    val shouldDraw = remember {
        mutableStateOf(false)
    }

    // Used as the starting size when the given style leaves fontSize unspecified, because an
    // unspecified size cannot be scaled.
    val originalFontSize = MaterialTheme.typography.bodyMedium.fontSize

    // Hides the oversized intermediate layouts, so only the final fitting size becomes visible.
    val m = modifier.drawWithContent {
        if(shouldDraw.value) {
            drawContent()
        }
    }
    Text(
        modifier = m,
        text = text,
        color = color,
        style = resizedTextStyle.value,
        onTextLayout = remember(style, text, originalFontSize) { { result: TextLayoutResult ->
            if(result.didOverflowWidth) {
                if(resizedTextStyle.value.fontSize.isUnspecified) {
                    resizedTextStyle.value = resizedTextStyle.value.copy(fontSize = originalFontSize)
                }
                // Example: 16sp overflows and becomes 15.2sp, then 14.44sp, and so on until a
                // layout no longer overflows.
                resizedTextStyle.value = resizedTextStyle.value.copy(
                    fontSize = resizedTextStyle.value.fontSize * 0.95
                )
            } else {
                shouldDraw.value = true
            }
        } }
    )
}
