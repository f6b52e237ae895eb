/*
 * Runs one of several setup actions on the three captured values, chosen by kind. Kinds 1, 3, 4
 * and 9 each register a listener, load media or add an observer, and return an object built from
 * what they set up, for the caller to hold. Kind 2 instead sets one of three boolean states from
 * the argument string. Each kind casts the captured values to fixed types, so a caller passing
 * other types gets a ClassCastException when invoke runs.
 */
package app.media

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.editvideo.ui.ObserverRemoval
import app.editvideo.ui.PlayerRelease
import app.shared.components.EffectDisposal
import app.shared.components.KeyboardInsetsListener
import app.ui.lambdas.LifecycleObserverAdapter
import kotlin.jvm.internal.Lambda

/** Single-argument callback; [kind] selects which action runs on [first], [second] and [third]. */
@Suppress("UNCHECKED_CAST")
class MediaEffectLambda : Lambda<Any?>, (Any?) -> Any? {
    /**
     * Only 1, 2, 3, 4 and 9 select an action; any other value makes invoke return Unit and do
     * nothing.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Here first must be a View, second a Density and third a MutableState<Dp> that the
            // insets listener writes to.
            1 -> {
                val density = second as Density
                val keyboardState = third as MutableState<Dp>
                val listener = KeyboardInsetsListener(density, keyboardState)
                val view = first as View
                ViewCompat.setWindowInsetsAnimationCallback(view, listener)
                return EffectDisposal(view, 0)
            }
            2 -> {
                // Any string other than the three listed sets nothing, and this branch only ever
                // sets a flag to true, never back to false.
                val editAction = arg as String
                when (editAction) {
                    "sound" -> (first as MutableState<Boolean>).value = true
                    "captions" -> (second as MutableState<Boolean>).value = true
                    "images" -> (third as MutableState<Boolean>).value = true
                }
                return Unit
            }
            // playWhenReady is copied once from the state when this runs, so later changes to that
            // state are not applied here.
            3 -> {
                val mediaItem = MediaItem.fromUri(first as String)
                val player = second as ExoPlayer
                player.setMediaItem(mediaItem)
                val playerImpl = player
                playerImpl.prepare()
                playerImpl.playWhenReady = (third as MutableState<Boolean>).value
                return PlayerRelease(player, 1)
            }
            4 -> {
                val player = second as ExoPlayer
                val playerState = third as MutableState<Any?>
                val observer = LifecycleObserverAdapter(0, player, playerState)
                val lifecycle = first as Lifecycle
                lifecycle.addObserver(observer)
                return ObserverRemoval(lifecycle, observer, 1)
            }
            // Because the callback is added with an owner, the dispatcher only enables it while
            // that owner's lifecycle is at least started.
            9 -> {
                val dispatcher = first as OnBackPressedDispatcher
                val owner = second as LifecycleOwner
                val callback = third as OnBackPressedCallback
                dispatcher.addCallback(owner, callback)
                return EffectDisposal(callback, 1)
            }
        }
        return Unit
    }
}
