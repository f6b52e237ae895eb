/*
 * Packs many small callbacks into one class. The id given at construction picks a branch in
 * invoke, and the two captured values `$outline` and `$target` are cast to whatever that branch
 * needs, so an id paired with the wrong captures fails with a ClassCastException only when the
 * callback runs. Some branches chain into others: case 1 wraps a new instance with id 0 as its
 * draw block. Branches that attach a listener, a media item or an observer return a handle for
 * undoing it, and the rest return Unit. Ids with no case of their own fall to the last branch,
 * which stores the autoplay flag in state and in the SETTINGS preferences.
 */
package app.editor

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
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
import androidx.compose.animation.core.AnimationScope as l_2
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter as A0_2
import androidx.compose.animation.core.VectorConverter
import androidx.media3.common.MediaItem
import app.preview.ClickCallback
import androidx.media3.exoplayer.ExoPlayer
import feedback.FeedbackViewModel
import app.feedback.SubmitFeedbackTask
import app.editvideo.ui.PlayerLifecycleObserver
import app.media.LifecycleObserverDisposable
import app.media.PlayerDisposable
import app.player.DisposeAction
import app.player.PlayerEventListener
import app.preview.PreviewPlayerListener
import app.ui.screens.BillingViewModel
import app.ui.screens.LaunchPurchaseFlow
import com.brilavio.shortx.domain.model.VideoCaptionStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// One-argument callback whose behaviour is selected by the id given at construction.
class ComposeActionLambda(
    @JvmField val `$$id`: Int,
    @JvmField val `$outline`: Any?,
    @JvmField val `$target`: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes the id to 14 and the converter to Float, so the block gets each animation frame's
     * value and its velocity as a Float. For example, a frame at 120f whose velocity vector holds
     * 30f calls block(120f, 30f).
     */
    constructor(block: (Any?, Any?) -> Any?) : this(14, block, Float.VectorConverter)

    /**
     * p1 is cast separately in each branch. The result matters only for branches that return
     * early, and all other branches reach the shared Unit return at the end.
     */
    override fun invoke(p1: Any?): Any? {
        when (`$$id`) {
            // Draws the outline that was built in advance, filled with the colour read from the
            // producer at draw time, so a colour change alone needs no new outline.
            0 -> (p1 as DrawScope).let { drawScope ->
                drawScope.drawOutline(
                    `$outline` as Outline,
                    (`$target` as ColorProducer).invoke()
                )
            }

            // Builds the outline from the shape, the cache scope's size and its layout direction,
            // then hands it to an id-0 instance that only draws it. The cache scope reruns this
            // block only when its inputs change, such as the size, so the outline is not rebuilt
            // every frame.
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
                // Forwards the product only while the owner is at least RESUMED. A selection made
                // while the owner is paused or stopped is dropped, not queued.
                if ((`$outline` as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) (`$target` as (Any?) -> Any?).invoke(
                    productDetails
                )
            }

            3 -> {
                // Adds the listener at once and returns a DisposeAction that holds this same
                // player and listener, so the caller can detach exactly what was attached. Case 7
                // does the same with a preview listener.
                val player = `$outline` as ExoPlayer
                val listener = `$target` as PlayerEventListener
                player.addListener(listener)
                return DisposeAction(0, player, listener)
            }

            4 -> {
                // p1 is never read: the callback always receives the id of the captured caption
                // style, whatever argument the caller passes.
                val id = (`$target` as VideoCaptionStyle).id
                (`$outline` as (Any?) -> Any?).invoke(id)
            }

            6 -> {
                // The callback is told about the uuid before the uuid is stored as the selected
                // value in state.
                val templateUuid = p1 as String
                (`$outline` as (Any?) -> Any?).invoke(templateUuid)
                (`$target` as MutableState<String?>).value = templateUuid
            }

            7 -> {
                // Same attach-then-return pattern as case 3, but the DisposeAction is built with 1
                // and a preview listener.
                val player = `$outline` as ExoPlayer
                val listener = `$target` as PreviewPlayerListener
                player.addListener(listener)
                return DisposeAction(1, player, listener)
            }

            8 -> {
                // Loads the item from the captured uri string and prepares the player, then
                // returns a PlayerDisposable for that player, which leaves teardown to the caller.
                val mediaItem = MediaItem.fromUri(`$outline` as String)
                val player = `$target` as ExoPlayer
                player.setMediaItem(mediaItem)
                player.prepare()
                return PlayerDisposable(player, 3)
            }

            9 -> {
                // The observer is added before the disposable is built, so disposing it can remove
                // this exact observer from the same lifecycle.
                val observer = PlayerLifecycleObserver(`$target` as ExoPlayer, true)
                val lifecycle = `$outline` as Lifecycle
                lifecycle.addObserver(observer)
                return LifecycleObserverDisposable(lifecycle, observer, 3)
            }

            14 -> {
                // The value is passed on unchanged, while the velocity vector is turned back into
                // the value type with the captured converter.
                val scope = p1 as l_2<*, AnimationVector>
                val value = scope.value
                val velocity = (`$target` as A0_2<Any?, AnimationVector>).convertFromVector(scope.velocityVector)
                (`$outline` as (Any?, Any?) -> Any?).invoke(value, velocity)
            }

            20 -> {
                // A purchase starts only from an Activity context, because the flow below is given
                // that activity. With any other context the tap does nothing.
                val productDetails = p1 as ProductDetails
                val context = `$outline` as Context
                if (context is Activity) {
                    val viewModel = `$target` as BillingViewModel
                    val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                    builder.setProductDetails(productDetails)
                    // A one-time product needs no offer token (Play Billing 7 has none to read for
                    // it); a subscription without one throws in build().
                    val params = builder.build()
                    // Launching in the view model's scope ties the purchase flow call to the view
                    // model's lifetime rather than to the composable's.
                    viewModel.viewModelScope.launch(
                        block = { LaunchPurchaseFlow(viewModel, context, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())() }
                    )
                }
            }

            21 -> {
                // Empty or whitespace-only feedback is ignored, and nothing is launched for it.
                val feedbackText = p1 as String
                if (!feedbackText.isBlank()) {
                    val contact = `$target` as String?
                    val type = if (contact != null && !contact.isBlank()) 1 else 3
                    val viewModel = `$outline` as FeedbackViewModel
                    viewModel.viewModelScope.launch(
                        block = SubmitFeedbackTask(viewModel, type, `$target` as String?, feedbackText, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }

            // Traversal index 1 puts this node after nodes with the default index 0. The node is
            // labelled with the captured text, and an accessibility click runs the captured action
            // through ClickCallback.
            23 -> (p1 as SemanticsPropertyReceiver).run {
                traversalIndex = 1.0f
                contentDescription = `$outline` as String
                onClick(action = ClickCallback(8, `$target` as () -> Any?) as () -> Boolean)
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

        // Shared result for every branch that does not return early, including the drawing,
        // forwarding, launching and preference branches.
        return Unit
    }
}
