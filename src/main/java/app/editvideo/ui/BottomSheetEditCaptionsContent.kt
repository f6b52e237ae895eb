/*
 * Renders the caption-editing sheet body inside a Column: a header row with a title and an info
 * icon, then a word list. The list's click handler writes the tapped word into wordState and true
 * into sizeState, so the caller that owns these two states can read the selection a click
 * produces.
 */
package app.editvideo.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brilavio.shortx.domain.model.Word
import app.theme.AppColors

class BottomSheetEditCaptionsContent(
    val words: List<Word>,
    val wordState: MutableState<Any?>,
    val sizeState: MutableState<Any?>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives the title all the width left after the spacer and the 16dp icon, so
            // the icon stays at the row's end and a long title wraps instead of pushing it out.
            Text(
                text = stringResource(2131951670),
                modifier = Modifier.weight(1f),
                color = AppColors.captionTitle,
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(Modifier.width(8.dp))
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = "Info",
                modifier = Modifier.size(16.dp),
                tint = AppColors.infoIconTint
            )
        }

        Spacer(Modifier.height(16.dp))

        WordList(
            modifier = Modifier.fillMaxSize(),
            words = words,
            onWordClick = remember { WordSelectionHandler(wordState, sizeState, 0) }
        )
    }
}
