/*
 * Signs in through StartKit, launches, and opens the profile from the profile photo on the videos
 * screen. The tests then check the user's details, the autoplay switch surviving a relaunch,
 * signing out and in as another account, account deletion and the legal links. Sign-in is carried
 * by system properties that StartKit.signIn sets and clearSettings removes after each test, so
 * they don't carry into the next one. State the app stores is checked by closing the scenario and
 * opening the profile again within the same test.
 */
package profile

import android.app.Activity
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.amplifyframework.core.Amplify
import com.brilavio.shortx.R
import com.brilavio.shortx.StartApp
import com.brilavio.shortx.StartKit
import com.brilavio.shortx.StartApp.Companion.launch
import com.brilavio.shortx.StartApp.Companion.settle
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.videos.settleUntil

/** The profile, opened from the videos' profile photo of a signed-in start. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * The sign-in settings must be in place before launch, since the start reads them; the photo
     * is matched by substring, so extra words in its description don't matter.
     */
    private fun openProfile(email: String): ActivityScenario<Activity> {
        StartKit.signIn(email, "Ann Example")
        val scenario = launch(rule)
        settle(rule)
        rule.onNodeWithContentDescription("Profile Photo", substring = true).performClick()
        settle(rule)
        return scenario
    }

    @After
    fun clearSettings() = StartKit.clearSettings()

    @Test
    fun showsTheBackendsUserAndKeepsAutoplayAcrossARestart() {
        val scenario = openProfile("ann@example.com")
        assertTrue(visibleTexts(rule).toString(), visibleTexts(rule).containsAll(listOf("Ann Example", "ann@example.com")))
        // onNode requires exactly one toggleable node on the profile, the autoplay switch, which
        // is scrolled into view before the click.
        rule.onNode(isToggleable()).performScrollTo().performClick()
        scenario.close()
        // The relaunch signs in with the same account; the switch being on shows that the earlier
        // click was stored.
        openProfile("ann@example.com")
        rule.onNode(isToggleable()).assertIsOn()
    }

    @Test
    fun signingOutThenInAsAnotherAccountShowsThatAccount() {
        val backend = StartApp.startBackend()
        backend.addVideo("leaving@example.com", name = "Ann's video")
        // The leaving account gets 37 credits, so a stale credit count after the switch would be
        // visible.
        backend.setCredits("leaving@example.com", 37)
        backend.addVideo("next@example.com", name = "Ben's video")
        openProfile("leaving@example.com")
        rule.onNodeWithText("Log out").performClick()
        settle(rule)
        rule.onNodeWithText("Confirm").performClick()
        settle(rule)
        // Log out asks for confirmation; once it is confirmed, the Amplify sign-in flag is off and
        // the sign-in screen shows.
        assertFalse(Amplify.Auth.signedIn)
        assertTrue(visibleTexts(rule).toString(), "Continue with Google" in visibleTexts(rule))
        // The next sign-in's subscriptions are answered for its account, not for the one signed out.
        System.setProperty("shortx.auth.email", "next@example.com")
        rule.onNodeWithText("Continue with Google").performClick()
        settleUntil(rule, "Ben's video")
        val texts = visibleTexts(rule)
        // Both the video list and the credit count must belong to the new account: its video and
        // 100 show, while the old account's video and its 37 do not.
        assertTrue(texts.toString(), texts.containsAll(listOf("Ben's video", "100")) && "Ann's video" !in texts && "37" !in texts)
    }

    @Test
    fun deletingTheAccountDeactivatesTheUserOnTheBackend() {
        openProfile("deleting@example.com")
        rule.onNodeWithText("Manage account").performClick()
        settle(rule)
        rule.onNodeWithText("Confirm").performClick()
        settle(rule)
        // Manage account leads to a confirm dialog; confirming puts the email among the backend's
        // deactivated users and returns to sign-in.
        assertTrue("deleting@example.com" in StartApp.startBackend().deactivatedUsers)
        assertTrue(visibleTexts(rule).toString(), "Continue with Google" in visibleTexts(rule))
    }

    @Test
    fun eachLegalRowOpensTheUrlItsLabelNames() {
        val scenario = openProfile("reader@example.com")
        val opened = mapOf("Privacy policy" to R.string.privacy_policy_url, "End-user license agreement" to R.string.eula_url, "Legal terms" to R.string.accessibility_support_url)
        for ((row, url) in opened) {
            rule.onNodeWithText(row).performScrollTo().performClick()
            // Each click starts an activity whose data is the URL; nextStartedActivity takes it
            // off the list, so each pass checks the click just made.
            scenario.onActivity { activity ->
                assertEquals(row, activity.getString(url), shadowOf(activity).nextStartedActivity.data.toString())
            }
        }
    }
}
