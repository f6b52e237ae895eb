/*
 * Completion handler for the sheet-hiding job. It navigates to "purchase_credits_screen" only when
 * the sheet is no longer visible, whatever Throwable, or null, it receives.
 */
package app.generatevideo.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.navigation.NavController

@OptIn(ExperimentalMaterial3Api::class)
internal class PurchaseCreditsOnError(
    private val sheetState: SheetState,
    private val navController: NavController
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (!sheetState.isVisible) {
            navController.navigate("purchase_credits_screen")
        }
    }
}
