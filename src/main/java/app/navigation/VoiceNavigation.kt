/*
 * Click handler that opens the voice route once a music id is selected, otherwise showing a short
 * toast.
 */
package app.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

class VoiceNavigation(
    scope: AnimatedContentScope,
    private val selectedMusicId: State<Int?>,
    private val navController: NavHostController,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Reads the State when clicked, so later selections count; only null blocks, and an id of
        // 0 passes.
        if (selectedMusicId.value != null) {
            navController.navigate("video_voice_screen")
        } else {
            Toast.makeText(
                context,
                "Please select one of the available options.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
