package app.media

import B0.J_2
import I0.F_2
import Z1.a0_2
import Z1.c0_2
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Density
import androidx.core.view.X_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.editvideo.ui.ObserverRemoval
import app.editvideo.ui.PlayerRelease
import app.shared.components.EffectDisposal
import app.shared.components.KeyboardInsetsListener
import app.templates.ui.StateRefreshTask
import app.ui.lambdas.LifecycleObserverAdapter
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import z.f2_2
import z.r1_2
import z.s1_2

/** Single-argument callback; [kind] selects which action runs on [first], [second] and [third]. */
@Suppress("UNCHECKED_CAST")
class MediaEffectLambda : Lambda<Any?>, (Any?) -> Any? {
    /**
     * Field layout depends on kind. A value of the wrong type fails with ClassCastException only
     * when invoke runs, not at construction.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(onComplete: B3.m_2, actor: P7.v_2) : super(1) {
        kind = 10
        first = onComplete
        second = actor
        third = h0.p_2.t
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // A failure thrown by the callback is returned here instead of propagating. Only a
                // non-null failure is passed on with the coroutine context.
                val error = UndeliveredElementCallback.callCatching(first as (Any?) -> Unit, second, null)
                if (error != null) {
                    va.D_2.s(third as CoroutineContext, error)
                }
                return Unit
            }
            1 -> {
                val density = second as Density
                val keyboardState = third as MutableState<Any?>
                val listener = KeyboardInsetsListener(density, keyboardState)
                val view = first as View
                X_2.j(view, listener)
                return EffectDisposal(view, 0)
            }
            2 -> {
                val editAction = arg as String
                // Any other action string leaves all three flags unchanged.
                when (editAction) {
                    "sound" -> (first as MutableState<Boolean>).value = true
                    "captions" -> (second as MutableState<Boolean>).value = true
                    "images" -> (third as MutableState<Boolean>).value = true
                }
                return Unit
            }
            3 -> {
                val mediaItem = MediaItem.fromUri(first as String)
                val player = second as ExoPlayer
                player.setMediaItem(mediaItem)
                val playerImpl = player
                playerImpl.prepare()
                // Reads the flag once, when this runs. Later changes to the state are not applied
                // here.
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
            5 -> {
                val text = arg as String
                (second as MutableState<String>).value = text
                val state = third as MutableState<Any?>
                val task = StateRefreshTask(state, null)
                va.D_2.z(first as CoroutineScope, null, null, task, 3)
                return Unit
            }
            6 -> {
                // Copies the client settings into the environment builder.
                val builder = arg as b2.e_2
                val config = first as Z1.M_2
                builder.d = config.w
                builder.a.C(config.y_2)
                builder.i = second as J3.g_2
                builder.h = (third as f3.b_2).b(c3.p_2.d) as c3.d_2
                return Unit
            }
            7 -> {
                val builder = arg as n2.e_2
                val config = first as a0_2
                val region = config.v
                // A null region falls back to "aws-global". An empty string is kept as given.
                builder.d = region ?: "aws-global"
                builder.f = config.t
                builder.a.C(config.w)
                builder.j = second as J3.g_2
                builder.i = (third as f3.b_2).b(c3.p_2.d) as c3.d_2
                return Unit
            }
            8 -> {
                val builder = arg as n2.e_2
                val config = first as c0_2
                builder.d = config.u
                builder.a.C(config.w)
                builder.j = second as J3.g_2
                builder.i = (third as f3.b_2).b(c3.p_2.d) as c3.d_2
                return Unit
            }
            9 -> {
                val dispatcher = first as d.F_2
                val owner = second as LifecycleOwner
                val callback = third as e.b_2
                dispatcher.a(owner, callback)
                return EffectDisposal(callback, 1)
            }
            10 -> {
                // Closes the queue and hands every pending message to the undelivered-message callback.
                val cause = arg as Throwable?
                (first as (Any?) -> Any?)(cause)
                val actor = second as P7.v_2
                (actor.v as xa.c_2).j(cause, false)
                // Drains until b() yields null or an xa.i_2 value. Both count as no message, so
                // that value is never passed to the handler.
                do {
                    var message = (actor.v as xa.c_2).b()
                    if (message is xa.i_2) {
                        message = null
                    }
                    var delivered: Unit? = null
                    if (message != null) {
                        (third as (Any?, Any?) -> Any?)(message, cause)
                        delivered = Unit
                    }
                } while (delivered != null)
                return Unit
            }
            11 -> {
                val key = second
                val transition = third as v.y
                val list = first as SnapshotStateList<Any?>
                return v.d_2(list, key, transition)
            }
            else -> {
                // Any Number is accepted. For example, an Int 3 becomes 3.0f and a Double is
                // narrowed to Float.
                val value = (arg as Number).toFloat()
                val state = second as f2_2
                val task = s1_2(state, value, null)
                val job = va.D_2.z(first as CoroutineScope, null, null, task, 3)
                val onDone = third as () -> Any?
                job.O(r1_2(state, onDone, 1))
                return Unit
            }
        }
    }
}
