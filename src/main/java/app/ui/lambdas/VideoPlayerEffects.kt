package app.ui.lambdas

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import app.automation.VideoState

/** Shows the player's overlay (the thumbnail and progress) until the video is ready to play. */
class ControlsVisibility(private val isControllerVisible: MutableState<Boolean>) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        isControllerVisible.value = playbackState != Player.STATE_READY
    }
}

/** The details screen's load: a video that failed to load shows its message. */
fun LoadEffect(videoState: VideoState, context: Context) {
    videoState.error?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
}
