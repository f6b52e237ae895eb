/*
 * Opens the script creation screen only when the given nullable Int state currently holds a value;
 * otherwise it stays on the current screen and shows a short toast from the string resources.
 */
package app.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.brilavio.shortx.R

class CreateScriptNavAction(
    // Receiver of the enclosing composable destination; it is passed in but not used here.
    scope: AnimatedContentScope,
    private val state: State<Int?>,
    private val navController: NavHostController,
    private val context: Context,
) : () -> Unit {
    override operator fun invoke() {
        // also returns the non-null value, so the run block executes only when state.value is
        // null.
        state.value?.also {
            navController.navigate("create_script_screen")
        } ?: run {
            Toast.makeText(context, context.getString(R.string.active_subscription_get_started), Toast.LENGTH_SHORT)
                .show()
        }
    }
}
