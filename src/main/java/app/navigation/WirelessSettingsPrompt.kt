/*
 * Waits five seconds, then acts on wirelessPromptState. If it is true, any current snackbar is
 * dismissed. Otherwise an indefinite device_incompatible snackbar with a settings action is shown,
 * unless that message is already on screen. Only an ActionPerformed result starts the system
 * wireless settings activity, and any other result is ignored.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.State
import com.brilavio.shortx.R
import kotlinx.coroutines.delay
import z.C2_2
import z.O2_2
import z.Y2_2

internal class WirelessSettingsPrompt(
    val snackbarHostState: O2_2,
    val context: Context,
    val wirelessPromptState: State<Boolean>,
) {
    suspend fun run() {
        delay(5000)
        if (wirelessPromptState.value) {
            snackbarHostState.currentSnackbarData?.dismiss()
        } else if (snackbarHostState.currentSnackbarData?.visuals?.message != context.getString(R.string.device_incompatible)) {
            // Only shown when the same message is not already on screen
            val result = snackbarHostState.showSnackbar(
                    context.getString(R.string.device_incompatible),
                    context.getString(R.string.settings),
                    duration = C2_2.Indefinite
            )
            when (result) {
                Y2_2.ActionPerformed -> {
                    context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                }

                else -> {}
            }
        }
    }
}
