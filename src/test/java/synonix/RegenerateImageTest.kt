/*
 * Drives the image regeneration screen, reached from the edit screen's images grid. It checks that
 * a new prompt's image reaches the saved schema, that the prompt is held to 500 characters, and
 * how the free-generation count and the credit cost show. openEditScreen returns the backend and
 * the uuid of the video it opened, and openRegenerate opens the Images tab and taps a thumbnail by
 * index. Waits go through await, which pumps the UI in 200 ms steps and fails with the visible
 * texts after 30 seconds.
 */
package synonix

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.editvideo.ui.clearSettings
import app.editvideo.ui.images
import app.editvideo.ui.openEditScreen
import app.editvideo.ui.pump
import app.editvideo.ui.schema
import backend.Backend
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Regenerating one of the video's images, from the edit screen's images grid. */
@RunWith(RobolectricTestRunner::class)
class RegenerateImageTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun clear() = clearSettings()

    @Test
    fun aRegeneratedImageReachesTheSavedSchema() {
        // Index 2 is the third thumbnail, matching the images()[2] entry checked in the schema
        // below.
        val (backend, uuid) = openEditScreen(rule)
        openRegenerate(2)
        rule.onNode(hasSetTextAction()).performTextReplacement("a glowing jellyfish")
        rule.onNodeWithText("Generate").performClick()
        await { "Use this image" in visibleTexts(rule) }
        rule.onNodeWithText("Use this image").performClick()
        await {
            val image = backend.schema(uuid).images()[2] as Map<*, *>
            // The image counts as used once the saved schema holds the new prompt and a src under
            // the generated-image media path.
            image["prompt"] == "a glowing jellyfish" && image["src"].toString().contains("/media/image/generated-")
        }
        // Back on the edit screen.
        await { "Save changes" in visibleTexts(rule) }
    }

    @Test
    fun thePromptKeepsAtMost500Characters() {
        openEditScreen(rule)
        openRegenerate(0)
        val field = rule.onNode(hasSetTextAction())
        // At exactly 500 characters the counter shows 0, the characters left.
        field.performTextReplacement("x".repeat(500))
        pump(rule)
        assertTrue("0" in visibleTexts(rule))
        // A longer edit is dropped whole: the 500 characters stay.
        field.performTextReplacement("y".repeat(501))
        pump(rule)
        field.assert(hasText("x".repeat(500)))
        assertTrue("0" in visibleTexts(rule))
    }

    @Test
    fun withoutFreeImagesTheBadgeShowsTheCostAndTooFewCreditsAreRefused() {
        // With 1 credit, and a cost of 2 once the free generations are spent, the fourth
        // generation must be refused.
        val (backend, uuid) = openEditScreen(rule, email = "few.credits@example.com", credits = 1)
        openRegenerate(0)
        assertTrue(visibleTexts(rule).toString(), "You have 3 more free image generations." in visibleTexts(rule))
        // Each pass waits until the backend counts one more generated image and Generate is back,
        // so the three free generations run one at a time.
        repeat(3) { made ->
            rule.onNodeWithText("Generate").performClick()
            await { generated(backend, uuid) == made + 1 && "Generate" in visibleTexts(rule) }
        }
        // The estimate is taken when the screen opens: open it again.
        rule.onNodeWithContentDescription("Navigate Back").performClick()
        pump(rule)
        openRegenerate(0)
        assertTrue(visibleTexts(rule).toString(), "You have 0 more free image generations." !in visibleTexts(rule))
        // With no free generations left, the badge shows the cost, 2, instead of a free count.
        assertTrue(visibleTexts(rule).toString(), "2" in visibleTexts(rule))
        rule.onNodeWithText("Generate").performClick()
        pump(rule)
        // The stand-in refuses (too few credits); the app shows its own message for a failed image.
        assertEquals("Unknown error while generating image.", ShadowToast.getTextOfLatestToast())
        // The refused generation adds nothing: the backend still counts 3 images.
        assertEquals(3, generated(backend, uuid))
    }

    /**
     * Counts the entries in the video's generated_images list on the backend; the video must
     * exist, or the !! throws.
     */
    private fun generated(backend: Backend, uuid: String) = (backend.video(uuid)!!["generated_images"] as List<*>).size

    private fun openRegenerate(index: Int) {
        rule.onNodeWithText("Images").performClick()
        pump(rule)
        rule.onAllNodesWithContentDescription("Image Thumbnail")[index].performClick()
        pump(rule)
    }

    /**
     * The condition is checked before each pump and the deadline before each 200 ms pump, so a
     * condition that never holds fails with what was on screen instead of hanging.
     */
    private fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out; on screen: ${visibleTexts(rule)}", System.currentTimeMillis() < end)
            pump(rule, 200)
        }
    }
}
