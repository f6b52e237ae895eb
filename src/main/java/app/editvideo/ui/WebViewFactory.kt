/*
 * Callable that either builds a WebView for a given Context or runs the captured callback,
 * depending on kind.
 */
package app.editvideo.ui

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

class WebViewFactory(
    private val kind: Int,
    private val onEvent: () -> Any?
) : Function1<Any?, Any?> {
    override fun invoke(context: Any?): Any? {
        when (kind) {
            0 -> {
                val webView = WebView(context as Context)
                // Both -1 values are MATCH_PARENT, so the view fills its parent, and the client is
                // given onEvent to call back into.
                webView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                webView.settings.javaScriptEnabled = true
                webView.webViewClient = WebViewClientImpl(onEvent)
                return webView as Any
            }
            1 -> return onEvent()
            2 -> return onEvent()
            3 -> {
                onEvent()
                return Unit
            }
            else -> {
                onEvent()
                return Unit
            }
        }
    }
}
