/*
 * Walks from a signed-in video list to a video's details, its More menu and the feedback form. It
 * then checks that a blank submit sends nothing and that filled-in text reaches the backend's
 * feedback records, tied to the video. Each step waits with settleUntil for the text it needs
 * before clicking. Sent feedback is picked out of the backend's records by this account's email.
 */
package feedback

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.brilavio.shortx.StartApp
import com.brilavio.shortx.StartApp.Companion.startBackend
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.brilavio.shortx.StartKit
import ui.videos.settleUntil
import ui.videos.startSignedIn

/** feedback_screen from a video's details menu: the text and the video reach feedback_create. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun clearSettings() = StartKit.clearSettings()

    @Test
    fun blankTextSendsNothingThenTheTextIsSentAboutTheVideoThanksAndReturns() {
        val email = "feedback@example.com"
        // The uuid returned here is the context the feedback must carry.
        val uuid = startBackend().addVideo(email, 1, "Ready video")
        startSignedIn(rule, email, "Ready video")
        rule.onNodeWithText("Ready video").performClick()
        settleUntil(rule, "[More]")
        rule.onNodeWithContentDescription("More").performClick()
        settleUntil(rule, "Submit Feedback")
        rule.onNodeWithText("Submit Feedback").performClick()
        settleUntil(rule, "Send feedback")

        // Blank text is ignored: nothing is sent and the form stays.
        rule.onNodeWithText("Submit").performClick()
        StartApp.settle(rule)
        assertTrue(startBackend().feedback.none { it["email"] == email })
        assertTrue(visibleTexts(rule).toString(), "Send feedback" in visibleTexts(rule))

        rule.onNode(hasSetTextAction()).performTextInput("Great video")
        rule.onNodeWithText("Submit").performClick()
        settleUntil(rule, "[More]")
        // single() fails if the blank submit had sent something or the text was sent twice.
        val sent = startBackend().feedback.single { it["email"] == email }
        // Context type 1 with the video's uuid ties the feedback to the video; the type is
        // compared as a Long, as the record holds it.
        assertEquals(listOf(1L, uuid, "Great video"), listOf(sent["context_type_id"], sent["context_uuid"], sent["feedback"]))
        // After sending, a thank-you toast shows and the form closes back to the details, whose
        // More button settleUntil waited for.
        assertEquals("Thanks for your feedback!", ShadowToast.getTextOfLatestToast())
        assertTrue(visibleTexts(rule).toString(), "Send feedback" !in visibleTexts(rule))
    }
}
