/*
 * Picks its behaviour by a type code: codes 0 and 1 return a MusicTag's tag, and any other code
 * tears down a WebView and returns Unit. The companion holds one shared instance per code.
 */
package app.editvideo.ui

import android.webkit.WebView
import com.brilavio.shortx.domain.model.MusicTag

class MusicTagOrWebCleaner(private val type: Int) : Function1<Any?, Any?> {
    /**
     * A value that does not match the type the code expects throws ClassCastException at the cast.
     */
    override fun invoke(value: Any?): Any? = when (type) {
        TYPE_TAG_MUSIC_TEXT -> (value as MusicTag).tag
        TYPE_TAG_MUSIC_LABEL -> (value as MusicTag).tag
        else -> {
            // Pauses the page and drops its cache and history
            val view = value as WebView
            view.onPause()
            view.clearCache(true)
            view.clearHistory()
            view.loadUrl("about:blank")
            Unit
        }
    }

    companion object {
        private const val TYPE_TAG_MUSIC_TEXT = 0
        private const val TYPE_TAG_MUSIC_LABEL = 1
        private const val TYPE_WEB_VIEW_CLEANER = 2

        val TAG_TEXT = MusicTagOrWebCleaner(TYPE_TAG_MUSIC_TEXT)
        val TAG_LABEL = MusicTagOrWebCleaner(TYPE_TAG_MUSIC_LABEL)
        val WEB_VIEW_CLEANER = MusicTagOrWebCleaner(TYPE_WEB_VIEW_CLEANER)
    }
}
