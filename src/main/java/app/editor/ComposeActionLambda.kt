package app.editor

import B0.J_2
import B0.i_2
import H3.a_2
import I0.F_2
import J3.g_2
import Na.S_2
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import Qa.h_2
import Z1.W_2
import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.traversalIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import feedback.FeedbackViewModel
import app.feedback.SubmitFeedbackTask
import app.lifecycle.PlayerLifecycleObserver
import app.media.LifecycleObserverDisposable
import app.media.PlayerDisposable
import app.player.DisposeAction
import app.player.PlayerEventListener
import app.preview.ClickCallback
import app.preview.DisposeCallback
import app.preview.PreviewPlayerListener
import app.ui.screens.BillingViewModel
import app.screens.ItemContentLambda
import app.screens.ItemKeyLambda
import app.ui.screens.LaunchPurchaseFlow
import com.brilavio.shortx.domain.model.VideoCaptionStyle
import h2.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import o3.j_2
import w.A0_2
import w.B0_2
import w.l_2
import w.o0_2
import w.r0_2
import w.s0_2
import w.t0
import z.D1_2
import z.f2_2

// One-argument callback whose behaviour is selected by the id given at construction.
class ComposeActionLambda(
    @JvmField val `$$id`: Int,
    @JvmField val `$outline`: Any?,
    @JvmField val `$target`: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes the id at 14 with B0_2.a as the target; block then receives a value and its converted
     * velocity.
     */
    constructor(block: (Any?, Any?) -> Any?) : this(14, block, B0_2.a)

    override fun invoke(p1: Any?): Any? {
        when (`$$id`) {
            0 -> (p1 as DrawScope).let { drawScope ->
                drawScope.drawOutline(
                    `$outline` as Outline,
                    (`$target` as ColorProducer).invoke()
                )
            }

            // The outline is built once per cache pass from the current size and layout direction
            // and reused by the branch-0 drawing lambda.
            1 -> return (p1 as CacheDrawScope).let { cacheDrawScope ->
                cacheDrawScope.onDrawBehind(
                    ComposeActionLambda(
                        0,
                        (`$outline` as Shape).createOutline(
                            cacheDrawScope.size,
                            cacheDrawScope.layoutDirection,
                            cacheDrawScope
                        ),
                        `$target` as ColorProducer
                    ) as DrawScope.() -> Unit
                )
            }

            2 -> {
                val productDetails = p1 as ProductDetails
                // Selections made before RESUMED, or after leaving it, are ignored.
                if ((`$outline` as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) (`$target` as (Any?) -> Any?).invoke(
                    productDetails
                )
            }

            3 -> {
                val player = `$outline` as ExoPlayer
                val listener = `$target` as PlayerEventListener
                player.addListener(listener)
                // The listener is added before the DisposeAction is built, and it is given the
                // same player and listener.
                return DisposeAction(0, player, listener)
            }

            4 -> {
                val id = (`$target` as VideoCaptionStyle).id
                (`$outline` as (Any?) -> Any?).invoke(id)
            }

            5 -> (`$outline` as h_2).also {
                // f() runs while holding the monitor of the h_2 instance.
                synchronized(it) {
                    (`$target` as a_2).f()
                }
            }

            6 -> {
                // The callback runs before the state changes, so it still sees the previous
                // selection.
                val templateUuid = p1 as String
                (`$outline` as (Any?) -> Any?).invoke(templateUuid)
                (`$target` as MutableState<String?>).value = templateUuid
            }

            7 -> {
                val player = `$outline` as ExoPlayer
                val listener = `$target` as PreviewPlayerListener
                (player as F_2).m.a(listener)
                return DisposeAction(1, player, listener)
            }

            8 -> {
                // The media item is set before i0 is called on the same player.
                val mediaItem = J_2.a(`$outline` as String)
                val player = `$target` as ExoPlayer
                (player as i_2).K(mediaItem)
                (player as F_2).i0()
                return PlayerDisposable(player, 3)
            }

            9 -> {
                val observer = PlayerLifecycleObserver(`$target` as ExoPlayer, 1)
                val lifecycle = `$outline` as Lifecycle
                lifecycle.addObserver(observer)
                return LifecycleObserverDisposable(lifecycle, observer, 3)
            }

            // Keys and content both come from the same list, so count, keys and items stay
            // aligned.
            10 -> {
                val items = `$outline` as List<Any?>
                (p1 as LazyListScope).items(
                    count = items.size,
                    key = ItemKeyLambda(items, 10) as (Int) -> Any,
                    itemContent = composableLambdaInstance(
                        -176100038, true,
                        ItemContentLambda(items, `$target` as MultiCaseLambda, 1)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }

            11 -> {
                val builder = p1 as e_2
                val environment = `$outline` as W_2
                builder.d = environment.u
                builder.a.C(environment.w)
                builder.i = `$target` as g_2
            }

            12 -> {
                // a() runs only on failure; z is closed in both cases.
                if ((p1 as Throwable?) != null) {
                    (`$outline` as j_2).a()
                }
                (`$target` as S_2).z.close()
            }

            13 -> {
                val transition = `$outline` as w.O_2
                val animation = `$target` as w.L_2
                transition.a.add(animation)
                // The animation is added before the flag is raised, so anything reacting to b
                // finds it in the list.
                transition.b.value = true
                return DisposeAction(2, transition, animation)
            }

            14 -> {
                // Velocity is derived from scope.f through the target's converter before both
                // values are handed to the wrapped function.
                val scope = p1 as l_2
                val value = scope.e.value
                val velocity = (`$target` as A0_2).b.invoke(scope.f)
                (`$outline` as (Any?, Any?) -> Any?).invoke(value, velocity)
            }

            15 -> {
                (`$outline` as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = s0_2(`$target` as t0, null) as suspend CoroutineScope.() -> Unit
                )
                return DisposeCallback(1)
            }

            16 -> {
                val transition = `$outline` as t0
                val child = `$target` as t0
                transition.j.add(child)
                return DisposeAction(3, transition, child)
            }

            17 -> return DisposeAction(4, `$outline` as t0, `$target` as o0_2)

            18 -> {
                val transition = `$outline` as t0
                val animation = `$target` as r0_2
                transition.i.add(animation)
                return DisposeAction(5, transition, animation)
            }

            19 -> (`$outline` as wa.d_2).t.removeCallbacks(`$target` as Runnable)

            20 -> {
                val productDetails = p1 as ProductDetails
                val context = `$outline` as Context
                // Only an Activity can start the billing flow; any other Context does nothing.
                if (context is Activity) {
                    val viewModel = `$target` as BillingViewModel
                    val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                    builder.setProductDetails(productDetails)
                    // A one-time product needs no offer token (Play Billing 7 has none to read for
                    // it); a subscription without one throws in build().
                    val params = builder.build()
                    viewModel.viewModelScope.launch(
                        block = { LaunchPurchaseFlow(viewModel, context, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())() }
                    )
                }
            }

            21 -> {
                val feedbackText = p1 as String
                // Blank feedback is ignored. The contact is passed on unchanged, even when it is
                // blank.
                if (!feedbackText.isBlank()) {
                    val contact = `$target` as String?
                    val type = if (contact != null && !contact.isBlank()) 1 else 3
                    val viewModel = `$outline` as FeedbackViewModel
                    viewModel.viewModelScope.launch(
                        block = SubmitFeedbackTask(viewModel, type, `$target` as String?, feedbackText, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }

            22 -> (p1 as GraphicsLayerScope).run {
                val offset = (`$outline` as f2_2).c.j.floatValue
                val height = size.height
                // Scale around a pivot placed at the current offset, relative to the layer height.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val scale = ((`$target` as w.d_2).d() as Number).toFloat()
                    scaleX = D1_2.d(this, scale)
                    scaleY = D1_2.e(this, scale)
                    // For example, an offset of 50 and a height of 200 give a vertical pivot of
                    // 250 / 200 = 1.25.
                    transformOrigin = TransformOrigin(0.5f, (offset + height) / height)
                }
            }

            23 -> (p1 as SemanticsPropertyReceiver).run {
                traversalIndex = 1.0f
                contentDescription = `$outline` as String
                onClick(action = ClickCallback(8, `$target` as () -> Any?) as () -> Boolean)
            }

            24 -> (p1 as WindowInsets).let {
                (`$target` as WindowInsets).exclude(it)
                    .also { windowInsets ->
                        (`$outline` as A.O_2).a.value = windowInsets
                    }
            }

            else -> {
                (p1 as Boolean).also {
                    (`$outline` as MutableState<Boolean?>).value = it
                    (`$target` as Context)
                        .getSharedPreferences("SETTINGS", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("VIDEO_AUTOPLAY", it)
                        .apply()
                }
            }
        }

        return Unit
    }
}
