/*
 * Provides four unrelated one-argument behaviours, chosen by kind. Kind 0 fills a lazy grid. Kind
 * 1 keeps an animated value within bounds on each frame. Kind 2 moves a set of animations forward
 * to the current frame time. Any other kind records that a video was used and then opens its
 * details screen. The four stored fields are untyped and each branch casts them differently. Their
 * names fit only some branches: view is a View in kind 0, a BooleanRef in kind 1 and a
 * CoroutineScope in kind 2.
 */
package app.editvideo.ui

import android.view.View
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavHostController
import animation.AnimatedValue
import animation.AnimationFunctions
import animation.FrameScope
import animation.RepeatingTransition
import animation.TrackedValue
import com.brilavio.shortx.domain.model.User
import grid.StateKeyLambda
import home.UserUiState
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import model.ItemsViewModel
import navigation.NavOptionLambdas
import videos.VideoStatusUpdater

class VideoScreenLambda(
    val state: Any?,
    val scope: Any?,
    val onChange: Any?,
    val view: Any?,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Always returns Unit; the work is done through side effects on the stored objects.
     */
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val lazyGridScope = argument as LazyGridScope
                val itemsState = state as MutableState<*>
                // The item count is read once when the grid content is built, while the key lambda
                // keeps a reference to the state itself.
                val size = (itemsState.value as List<*>).size
                val key = StateKeyLambda(itemsState, 1)
                val hostView = view as View
                val viewModel = scope as ItemsViewModel
                val onItemSelected = onChange as Function1<*, *>
                // Each grid cell is rendered by a ScreenComposableLambda that receives the view
                // model, the list state, the selection callback and the host view.
                lazyGridScope.items(
                    size,
                    key = key,
                    itemContent = composableLambdaInstance(
                        -30129564,
                        true,
                        ScreenComposableLambda(viewModel, itemsState, onItemSelected, hostView, 0)
                    ) as @Composable LazyGridItemScope.(Int) -> Unit,
                )
            }

            1 -> {
                val frameScope = argument as FrameScope
                val animatedValue = state as AnimatedValue
                // Syncing first makes valueState reflect the frame's current value before it is
                // clamped.
                AnimationFunctions.syncState(frameScope, animatedValue.internalState)
                val valueState = frameScope.valueState
                // Keep the animated value inside its bounds
                val clamped = AnimatedValue.clamp(animatedValue, valueState.value)
                val onUpdate = onChange as ((Any?) -> Any?)?
                if (clamped != valueState.value) {
                    animatedValue.internalState.valueState.value = clamped
                    (scope as TrackedValue).valueState.value = clamped
                    onUpdate?.invoke(animatedValue)
                    frameScope.cancel()
                    (view as Ref.BooleanRef).element = true
                } else {
                    // An in-range value is only reported; the frame continues.
                    onUpdate?.invoke(animatedValue)
                }
            }

            2 -> {
                val frameTime = (argument as Number).toLong()
                // A non-null override supplies the time used for play time. Start-time resets
                // still use the real frame time.
                val overrideState = (state as MutableState<*>).value as State<*>?
                val fixedFrameTime = if (overrideState != null) {
                    (overrideState.value as Number).toLong()
                } else {
                    frameTime
                }
                val transition = scope as RepeatingTransition
                val animations = transition.animations
                val coroutineScope = view as CoroutineScope
                val scaleRef = onChange as Ref.FloatRef
                // A reset happens when the start time still holds the Long.MIN_VALUE marker, or
                // when the duration scale differs from the one cached in scaleRef. In either case
                // every animation is flagged to take a new offset.
                if (transition.startTime == Long.MIN_VALUE ||
                    scaleRef.element != AnimationFunctions.durationScale(coroutineScope.coroutineContext)
                ) {
                    transition.startTime = frameTime
                    animations.forEach {
                        it.restartPending = true
                    }
                    scaleRef.element = AnimationFunctions.durationScale(coroutineScope.coroutineContext)
                }
                val scale = scaleRef.element
                // A scale of 0 leaves restartPending set, so a new offset is taken once animations
                // run again.
                if (scale == 0f) {
                    // Animations are disabled: jump straight to the target values
                    animations.forEach {
                        it.valueState.value = it.animation.targetValue
                        it.restartPending = true
                    }
                } else {
                    // Play time is stretched by the scale: 500 ms after the start with a scale of
                    // 2 gives 250 ms.
                    val playTime = ((fixedFrameTime - transition.startTime) / scale).toLong()
                    var allFinished = true
                    animations.forEach {
                        if (!it.finished) {
                            it.transition.refreshNeededState.value = false
                            // A pending restart sets the offset to the current play time, so this
                            // animation's local time starts at 0.
                            if (it.restartPending) {
                                it.restartPending = false
                                it.playTimeOffset = playTime
                            }
                            val localTime = playTime - it.playTimeOffset
                            it.valueState.value = it.animation.valueAt(localTime)
                            // Finished animations are not advanced again and keep their last
                            // value.
                            it.finished = it.animation.isFinishedAt(localTime)
                        }
                        // This check runs after the update, so an animation that ends on this
                        // frame already counts as finished.
                        if (!it.finished) {
                            allFinished = false
                        }
                    }
                    // Running stays true while any animation is unfinished. An empty list leaves
                    // allFinished true, so running becomes false.
                    transition.runningState.value = !allFinished
                }
            }

            else -> {
                // Nothing is recorded or opened unless a user, their uuid and a placeholder id are
                // all present.
                val videoUuid = argument as String
                val user: User? = ((onChange as State<*>).value as UserUiState).user
                if (user != null) {
                    val uid = user.uuid
                    if (uid != null) {
                        val premiumPlaceholderId = (view as State<*>).value as String?
                        if (premiumPlaceholderId != null) {
                            // All three flags are sent as true whenever this branch reaches the
                            // update.
                            val analyticsData = mapOf(
                                "viewed" to true,
                                "selected" to true,
                                "used" to true
                            )

                            (state as VideoStatusUpdater).update(uid, premiumPlaceholderId, analyticsData)

                            // The video uuid is put into the route, with NO_THUMBNAIL and 0 as
                            // fixed segments.
                            val route = "video_details_screen/$videoUuid/NO_THUMBNAIL/0"
                            (scope as NavHostController).navigate(route, NavOptionLambdas.videoDetailsOptions)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
