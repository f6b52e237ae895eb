/*
 * Picks one of several top-bar composables by kind and hands it the modifier and content callback.
 */
package app.editvideo.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.backgroundmusic.screen.TopBar
import app.navigation.PopBackStack

class ButtonLambda(
    private val modifier: Modifier,
    private val content: () -> Any?,
    private val changedFlags: Int,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // Kinds 0 and 1 pass content as PopBackStack, kind 2 passes it unchanged, and other
            // kinds wrap it in a lambda that calls it.
            0 -> EditVideoTopBar(modifier, content as PopBackStack)
            1 -> synonix.TopBar(modifier, content as PopBackStack)
            2 -> TopBar(modifier, content)
            else -> app.video.captionstyling.TopBar(modifier) { content() }
        }
    }
}
