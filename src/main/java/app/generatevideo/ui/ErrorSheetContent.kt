/*
 * Shows a fixed failure message from string resources and a full-width "Try again" button. The
 * click does no retrying itself. It launches GenerateVideoCoroutineAction in the given scope to
 * hide the sheet. It then attaches PurchaseCreditsOnError to that job, which opens the purchase
 * credits screen only if the sheet has become invisible.
 */
package app.generatevideo.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.brilavio.shortx.R
import app.ui.theme.AppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ErrorSheetContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    navController: NavController
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val message = stringResource(R.string.failed_request_generate_2)
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The handler is attached to the job that launch returns. Navigation is therefore
        // considered only after hide() returns or the job is cancelled, never while the sheet is
        // still animating out.
        Button(
            onClick = {
                scope.launch(block = GenerateVideoCoroutineAction(sheetState))
                    .invokeOnCompletion(PurchaseCreditsOnError(sheetState, navController))
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.buttonBackground, RoundedCornerShape(16.dp))
        ) {
            Text("Try again")
        }
    }
}
