package profile

import android.content.Context
import android.widget.Toast
import app.credits.CreditsUiState
import kotlinx.coroutines.CoroutineScope

/** The profile's reaction to a new user state: a user that failed to load shows its error. */
class UserStateBlock(private val credits: CreditsUiState, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        credits.error?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
    }
}
