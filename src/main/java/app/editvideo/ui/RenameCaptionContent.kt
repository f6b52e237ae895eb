/*
 * Compose content for a caption rename prompt: a centered title, then a full-width rounded input
 * bound two-way to a caller-owned text state. Every keystroke writes straight into that state,
 * which also decides whether PlaceholderDecorator shows its hint, so the caller reads the edited
 * caption from the same MutableState.
 */
package app.editvideo.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brilavio.shortx.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import theme.AppColors

@Composable
fun RenameCaptionContent(textState: MutableState<String>) {
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.rename_caption),
            color = AppColors.secondaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(
            modifier = Modifier.height(16.dp)
        )
        // Modifier order matters here: background comes before padding, so the rounded fill covers
        // the 16dp inset and the text sits inside it. The cursor gradient uses one color twice,
        // giving a solid cursor where a Brush is required. Text is stored exactly as typed, with
        // no trimming, so the caption can become empty, which brings the placeholder back.
        BasicTextField(
            value = textState.value,
            onValueChange = { newText ->
                textState.value = newText
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.inputBackground, RoundedCornerShape(8.dp))
                .padding(16.dp),
            textStyle = MaterialTheme.typography.bodyMedium.copy(color = Color.Black),
            cursorBrush = Brush.verticalGradient(listOf(AppColors.cursorColor, AppColors.cursorColor)),
            decorationBox = { innerTextField ->
                PlaceholderDecorator(textState, R.string.enter_caption, innerTextField)
            }
        )
    }
}
