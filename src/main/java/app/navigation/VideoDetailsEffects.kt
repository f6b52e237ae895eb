package app.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.injection.MainActivityCallback
import app.ui.lambdas.DeleteVideoState
import app.ui.lambdas.ExportState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The details route's delete: a deleted video's screen closes; a failed delete shows its message. */
class DeleteVideoEffect(
    private val context: Context,
    private val navController: NavHostController,
    private val uiState: State<DeleteVideoState>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = uiState.value
        if (state.success) navController.popBackStack()
        else state.error?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
}

/**
 * The details screen's back: returns to the list; after a video that was exported, and once the
 * user has made [generatedVideoCount] videos, the review is asked for a second later.
 */
class PopBackStackAction(
    private val generatedVideoCount: Int,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val exportState: State<ExportState>,
    private val reviewRequest: MainActivityCallback,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        if (generatedVideoCount > 0 && exportState.value is ExportState.Success) {
            scope.launch {
                DelayedTask().run()
                reviewRequest()
            }
        }
    }
}
