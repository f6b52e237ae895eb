/*
 * Runs one of six composables chosen by a type code, acting as the (Composer, Int) function that
 * Compose calls to redraw a scope.
 */
package app.signin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.navigation.NavigateToGenerateVideo
import app.ui.screens.PopBackStackAction
import app.prisarix.ui.VoiceScreen
import common.topBar
import handlers.VideoVoiceAction
import ui.videos.fab

class RecomposeInvoker(val changed: Int, val type: Int, val data: () -> Unit) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Each branch passes the stored changed value with bit 0 set, through updateChangedFlags.
        // Branches from 2 on cast data and throw ClassCastException if it is some other function
        // type, and any code outside 0 to 4 reaches the profile top bar.
        when (type) {
            0 -> {
                GoogleSignInButton(data, composer, updateChangedFlags(changed or 1))
            }

            1 -> {
                topBar(data, composer, updateChangedFlags(changed or 1))
            }

            2 -> {
                fab(data as NavigateToGenerateVideo, composer, updateChangedFlags(changed or 1))
            }

            3 -> {
                VoiceScreen(data as VideoVoiceAction, composer, updateChangedFlags(changed or 1))
            }

            4 -> {
                feedback.TopBar(data as PopBackStackAction, composer, updateChangedFlags(changed or 1))
            }

            else -> {
                profile.TopBar(data as PopBackStackAction, composer, updateChangedFlags(changed or 1))
            }
        }
    }

}
