package app.editor

import A.v_2
import R3.h_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.automation.AutomationViewModel
import app.automation.VideoState
import com.brilavio.shortx.domain.model.BackgroundImage
import com.brilavio.shortx.domain.model.BaseVisualSchema
import com.brilavio.shortx.domain.model.ImageTransitionSeries
import com.brilavio.shortx.domain.model.Images
import com.brilavio.shortx.domain.model.Video
import kotlin.jvm.internal.Ref
import ya.o0_2
import z.L2_2
import z.N3_2
import z.W3_2

// Two-argument callback whose behaviour is selected by the id given at construction.
class MultiCaseLambda(
    @JvmField val `$$id`: Int,
    @JvmField val `$this$self`: Any?,
    @JvmField val `$onCommitted`: Any?,
) : (Any?, Any?) -> Any? {
    /**
     * Every branch returns Unit except branch 1, which returns the rebuilt h_2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (`$$id`) {
            0 -> {
                // p1 is the animated position and p2 its velocity; both arrive as any Number and
                // are narrowed to Float.
                val x: Float = (p1 as Number).toFloat()
                val velocity: Float = (p2 as Number).toFloat()
                `$this$self` as v_2
                `$this$self`.a.j.setFloatValue(x)
                // The FloatRef shared with the caller always holds the last position written, so
                // the caller can read where the animation stopped.
                `$this$self`.a.l.setFloatValue(velocity)
                (`$onCommitted` as Ref.FloatRef).element = x
            }

            // The wrapped function gets a String and an Int; its result keeps field a and has
            // field b passed through $onCommitted.
            1 -> return ((`$this$self` as (Any?, Any?) -> Any?).invoke(p1 as String, (p2 as Number).toInt()) as h_2).let { result ->
                h_2(
                    result.a,
                    (`$onCommitted` as (Any?) -> Any?).invoke(result.b)
                )
            }

            2 -> {
                // Calls made before RESUMED, or after leaving it, are dropped rather than queued.
                if ((`$this$self` as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) (`$onCommitted` as (Any?, Any?) -> Any?).invoke(
                    p1 as String,
                    p2 as String
                )
            }

            // Replaces the selected background image with the new URL and prompt, publishes the
            // list, then the schema, then persists it. When the schema is null, nothing changes.
            3 -> {
                val imageUrl = p1 as String
                val prompt = p2 as String
                `$this$self` as AutomationViewModel
                val schemaFlow: o0_2 = `$this$self`.visualSchema
                (schemaFlow.value as BaseVisualSchema?)?.also { vs ->
                    (`$this$self`.selectedImageIndex.value as Number).toInt().also { index ->
                        val imagesFlow: o0_2 = `$this$self`.backgroundImages
                        (imagesFlow.value as Collection<BackgroundImage>).toMutableList().also { l ->
                            l[index] = l[index].copy(imageUrl = imageUrl, prompt = prompt)
                            var series: ImageTransitionSeries? = null
                            var updated: Any? = null
                            // The image list is published before the schema, so readers of
                            // backgroundImages see the new entry first.
                            imagesFlow.l(null, l)
                            val images: Images? = vs.images
                            if (images != null) {
                                val transitionSeries = images.imageTransitionSeries
                                if (transitionSeries != null) {
                                    series = transitionSeries.copy(list = l)
                                    updated = series
                                }
                                updated = vs.copy(images = images.copy(series))
                            }
                            // The schema is re-read from the flow below, so the value persisted is
                            // the one just published.
                            schemaFlow.k(updated)
                            val video: Video? = (`$this$self`.uiState.value as VideoState).video
                            // With no video, the uuid passed on is an empty string.
                            video?.videoUuid.orEmpty().also { videoUuid ->
                                (schemaFlow.value as BaseVisualSchema?)?.also {
                                    `$this$self`.updateVisualSchema(
                                        videoUuid,
                                        it
                                    )
                                }
                            }
                        }
                    }
                }
                (`$onCommitted` as NavHostController).popBackStack()
            }

            4 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // When the low two bits of changed equal 2 and the composer allows it, the whole
                // group is skipped.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Trace start and end are each guarded by the same check, so they stay paired
                    // only while tracing state does not change mid-call.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1066563262, changed, -1,
                            "androidx.compose.material3.MaterialTheme.<anonymous> (MaterialTheme.kt:68)"
                        )
                    }
                    // The content lambda is passed on with a changed mask of 0.
                    N3_2.a((`$this$self` as W3_2).j, `$onCommitted` as (Composer, Int) -> Unit, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            else -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1135367807, changed, -1,
                            "androidx.compose.material3.FadeInFadeOutWithScale.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SnackbarHost.kt:395)"
                        )
                    }
                    // $onCommitted must be non-null here; a null value throws
                    // NullPointerException.
                    val data = `$onCommitted` as L2_2?
                    (`$this$self` as (Any?, Any?, Any?) -> Any?).invoke(data!!, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
        return Unit
    }
}
