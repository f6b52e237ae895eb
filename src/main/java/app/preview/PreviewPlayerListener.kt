package app.preview

import androidx.media3.common.Player

/** What the template preview's player listeners are. */
typealias PreviewPlayerListener = Player.Listener
