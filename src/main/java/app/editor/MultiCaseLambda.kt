/*
 * Two-argument counterpart to ComposeActionLambda: the id picks a branch in invoke, and
 * `$this$self` and `$onCommitted` are cast to what that branch needs. Case 2 forwards a pair of
 * strings only while a lifecycle owner is resumed. Case 3 puts a newly chosen image into the
 * automation view model's image list, rebuilds the visual schema around that list, saves the
 * schema under the current video's uuid and then pops the navigation back stack. Every other id
 * acts as a composable content block that renders snackbar data with the captured content
 * function.
 */
package app.editor

import androidx.compose.material3.SnackbarData as L2_2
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

// Two-argument callback whose behaviour is selected by the id given at construction.
class MultiCaseLambda(
    @JvmField val `$$id`: Int,
    @JvmField val `$this$self`: Any?,
    @JvmField val `$onCommitted`: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (`$$id`) {
            2 -> {
                // Calls made while the owner is below RESUMED are dropped, as in the one-argument
                // version.
                if ((`$this$self` as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) (`$onCommitted` as (Any?, Any?) -> Any?).invoke(
                    p1 as String,
                    p2 as String
                )
            }

            3 -> {
                // p1 carries the new image link and p2 the prompt that goes with it. Both
                // overwrite only the entry at the selected index.
                val imageUrl = p1 as String
                val prompt = p2 as String
                `$this$self` as AutomationViewModel
                // When the schema is null, nothing is changed or saved, but the back stack is
                // still popped at the end. An index outside the image list throws before either
                // flow is written.
                val schemaFlow = `$this$self`._baseVisualSchemaState
                (schemaFlow.value as BaseVisualSchema?)?.also { vs ->
                    (`$this$self`.selectedIndex.value as Number).toInt().also { index ->
                        val imagesFlow = `$this$self`._images
                        (imagesFlow.value as Collection<BackgroundImage>).toMutableList().also { l ->
                            l[index] = l[index].copy(imageLink = imageUrl, imagePrompt = prompt)
                            var series: ImageTransitionSeries? = null
                            var updated: Any? = vs
                            // The image list is published before the schema, so observers of the
                            // images see the edit first.
                            imagesFlow.value = l
                            val images: Images? = vs.images
                            // A schema without images is stored again unchanged. Otherwise its
                            // images are replaced with a copy built from the series.
                            if (images != null) {
                                val transitionSeries = images.imageTransitionSeries
                                if (transitionSeries != null) {
                                    // The copied series points at the same edited list that was
                                    // just published to the images flow.
                                    series = transitionSeries.copy(backgroundImages = l)
                                    updated = series
                                }
                                updated = vs.copy(images = images.copy(series))
                            }
                            schemaFlow.value = updated as BaseVisualSchema?
                            val video: Video? = (`$this$self`.videoState.value as VideoState).video
                            // With no video, orEmpty turns the missing uuid into an empty string,
                            // and the save still runs with that string.
                            video?.videoUuid.orEmpty().also { videoUuid ->
                                (schemaFlow.value as BaseVisualSchema?)?.also {
                                    // Saves the schema read back from the flow, which is the one
                                    // written just above.
                                    `$this$self`.saveVideoSchema(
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

            else -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // A value of 2 in the low two bits of changed means the inputs are unchanged. If
                // the composer can also skip, the whole group is skipped and the content is not
                // called again.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        // Tracing is paired: the end event is emitted only under the same tracing
                        // check as the start event.
                        traceEventStart(
                            -1135367807, changed, -1,
                            "androidx.compose.material3.FadeInFadeOutWithScale.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SnackbarHost.kt:395)"
                        )
                    }
                    // The snackbar data must be non-null at this point, since the !! throws
                    // otherwise. It is passed to the content with changed flags of 0.
                    val data = `$onCommitted` as L2_2?
                    (`$this$self` as (Any?, Any?, Any?) -> Any?).invoke(data!!, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
        // Every branch yields Unit, including the one that skips the group.
        return Unit
    }
}
