/*
 * Lays out the body of an FAQ bottom sheet: a header row with a title and a close icon, then a
 * lazy list of FAQ entries. The close icon's click handler comes from LaunchEffectAction, built
 * from the coroutine scope, the sheet state and the boolean state. The list items come from
 * FaqListLambda, which reads the given FAQ state. The content is an extension on ColumnScope, so
 * it must be called inside a Column, such as a sheet's content slot.
 */
package app.pelnodor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.lambdas.LaunchEffectAction
import app.ui.theme.AppColors
import com.brilavio.shortx.R
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class ImageStylingSheetContent(    private val scope: CoroutineScope,
                                   private val viewModel: SheetState,
                                   private val s3Helper: MutableState<Boolean>,
                                   private val faqState: ImageStylingFaqState) {

    /**
     * The caller's column stacks the header above the list; because the list uses fillMaxSize, it
     * takes the height left under the header.
     */
    @Composable
    fun ColumnScope.Composable() {
        
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1 gives the title all the width the spacer and icon leave, so a long title is
            // cut to one line with an ellipsis instead of pushing the icon out of the row.
            Text(
                text = stringResource(R.string.faqs),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
                color = AppColors.textPrimary,
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(16.dp))
            // The click handler is a new LaunchEffectAction made from the scope, sheet state,
            // boolean state and the argument 1 on every recomposition, and the tap target is 32dp.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Navigate Back",
                modifier = Modifier
                    .clickable(onClick = LaunchEffectAction(scope, viewModel, s3Helper, 1))
                    .size(32.dp),
                tint = AppColors.iconTint
            )
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // This receiver is the LazyColumn's LazyListScope, so FaqListLambda adds its items
            // straight into this list.
            FaqListLambda(faqState).build(this)
        }

    }
}
