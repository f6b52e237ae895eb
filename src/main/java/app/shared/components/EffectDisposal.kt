package app.shared.components

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.ViewCompat

/** Undoes an effect when it leaves the composition: kind 0 unhooks the view's insets-animation listener, any other kind removes a back callback. */
class EffectDisposal(private val target: Any, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        if (kind == 0) ViewCompat.setWindowInsetsAnimationCallback(target as View, null) else (target as OnBackPressedCallback).remove()
    }
}
