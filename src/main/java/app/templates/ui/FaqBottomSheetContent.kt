package app.templates.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.brilavio.shortx.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import z.f2_2

/**
 * Holds no state of its own. scope and sheetState are used only by the close action, so all
 * dismissal behaviour lives in SheetHideCoroutine. The header row and the list use the same 16dp
 * start and end padding, so their edges line up.
 */
@OptIn(ExperimentalMaterial3Api::class)
class FaqBottomSheetContent {
    /**
     * Composable function to display the content of a FAQ bottom sheet.
     *
     * This composable renders a FAQ (Frequently Asked Questions) section
     * within a bottom sheet. It includes a title, a close button, and a
     * list of FAQ items.
     *
     * @param scope The CoroutineScope handed to the close action.
     * @param sheetState The bottom sheet state handed to the close action.
     * @param onNavigateBack Callback function to handle navigation back action.
     * @param templateListBuilder The TemplatesFAQState containing the list of FAQ items.
     */
    @Composable
    operator fun invoke(
        scope: CoroutineScope,
        sheetState: f2_2,
        onNavigateBack: () -> Unit,
        templateListBuilder: TemplatesFAQState,
    ) {
        // Row for the FAQ header with a title and close button
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Title for the FAQ section
            Text(
                text = stringResource(R.string.templates_screen_title),
                modifier = Modifier.weight(1f),
                color = AppColors.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge,
            )
            // The title's weight(1f) gives it all the width the spacer and 32dp icon leave over. A
            // long title ellipsizes on one line instead of pushing the close icon out of the row.
            Spacer(modifier = Modifier.width(16.dp))
            // Close button to dismiss the bottom sheet
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Navigate Back",
                modifier =
                    Modifier
                        .clickable(onClick = { scope.launch(block = SheetHideCoroutine(sheetState, onNavigateBack)) })
                        .size(32.dp),
                tint = AppColors.icon,
            )
        }
        // LazyColumn to display the list of FAQ items
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = { FaqListContent(templateListBuilder, 1)(this) },
        )
    }
}
