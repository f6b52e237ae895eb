/*
 * Drives the videos screen end to end under Robolectric. The app starts signed in with an empty
 * list, then the in-process backend adds one video per status, and each change is awaited with
 * settleUntil before asserting on the visible texts. The status chips are clicked in turn, then
 * the credits, profile and add buttons, with pressBack and a settle back to the list between
 * screens. Settings are cleared after each test.
 */
package ui.videos

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso.pressBack
import com.brilavio.shortx.StartApp.Companion.startBackend
import com.brilavio.shortx.StartKit
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** videos_screen from the start, signed in: the subscription's list, its chips, its links. */
@RunWith(RobolectricTestRunner::class)
class VideosScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val names = listOf("Ready video", "Processing video", "Failed video")
    private val empty = "No videos yet. Tap + to create your first one."

    @After
    fun clearSettings() = StartKit.clearSettings()

    /**
     * Only the three video names are kept, so labels elsewhere on screen do not affect the set
     * comparisons.
     */
    private fun shown() = visibleTexts(rule).filter { it in names }

    @Test
    fun emptyMessageThenTheVideosAsTheyArriveEachChipShowsItsStatusAndTheLinksOpen() {
        val email = "videos.list@example.com"
        startSignedIn(rule, email, empty)
        assertTrue(visibleTexts(rule).toString(), empty in visibleTexts(rule))

        val backend = startBackend()
        // i + 1 turns list positions into status ids: Ready video gets 1 (ready), Processing video
        // 2 and Failed video 3, matching the chip names used below.
        names.forEachIndexed { i, name -> backend.addVideo(email, i + 1, name) }
        settleUntil(rule, names.last())
        assertEquals(visibleTexts(rule).toString(), names.toSet(), shown().toSet())
        assertTrue(visibleTexts(rule).toString(), "<1m ago" in visibleTexts(rule))
        // names + names.first() pads the list so the All chip pairs with Ready video, a name
        // settleUntil can wait for, while the check below expects all three names for All.
        for ((chip, name) in listOf("Ready", "Processing", "Failed", "All").zip(names + names.first())) {
            rule.onAllNodesWithText(chip).onFirst().performClick()
            settleUntil(rule, name)
            assertEquals(chip, if (chip == "All") names.toSet() else setOf(name), shown().toSet())
            // The selected chip follows the filter.
            rule.onAllNodesWithText(chip).onFirst().assertIsSelected()
        }
        // The view model sent the device data with the push token.
        assertTrue(backend.devices(email).toString(), backend.devices(email).isNotEmpty())

        // The credits button shows the user's credits and opens the purchase screen.
        rule.onNodeWithText("100").performClick()
        // settleUntil gives up without failing after ten settles, so the assertion after it is
        // what fails when the screen never appears.
        settleUntil(rule, "Get credits")
        assertTrue(visibleTexts(rule).toString(), "Get credits" in visibleTexts(rule))
        pressBack()
        settleUntil(rule, names.first())
        rule.onNodeWithContentDescription("Profile Photo Placeholder").performClick()
        settleUntil(rule, email)
        assertTrue(visibleTexts(rule).toString(), "Autoplay videos" in visibleTexts(rule))
        pressBack()
        settleUntil(rule, names.first())
        // The add button starts the create-video flow at its templates.
        rule.onNodeWithContentDescription("Add").performClick()
        settleUntil(rule, "Use template")
        assertTrue(visibleTexts(rule).toString(), "Templates" in visibleTexts(rule))
    }
}
