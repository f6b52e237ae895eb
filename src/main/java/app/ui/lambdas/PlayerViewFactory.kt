/*
 * Function object that creates a PlayerView bound to the given ExoPlayer, with its controller
 * enabled but not shown automatically. Both kind branches set exactly the same options, so kind
 * has no effect on the result.
 */
package app.ui.lambdas

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

 class PlayerViewFactory(private val player: ExoPlayer, private val kind: Int) : (Context) -> PlayerView {
  override fun invoke(context: Context) = when (kind) {
    0 -> PlayerView(context).apply {
      setPlayer(this@PlayerViewFactory.player)
      resizeMode = 4
      useController = true
      controllerAutoShow = false
    }

    else -> PlayerView(context).apply {
      setPlayer(this@PlayerViewFactory.player)
      resizeMode = 4
      useController = true
      controllerAutoShow = false
    }
  }
}
