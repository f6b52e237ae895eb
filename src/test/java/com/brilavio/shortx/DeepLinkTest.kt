/*
 * Checks that launching with a deep link carrying a video's uuid opens that video's details, both
 * when already signed in and when sign-in comes first. Each test adds two videos for one account,
 * so that opening the wrong one, or stopping at the list, is caught. showsTheLinkedDetails is
 * polled through StartKit.waitFor, which idles the main looper for up to 30 seconds. The sign-in
 * settings are cleared after each test.
 */
package com.brilavio.shortx

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brilavio.shortx.StartApp.Companion.startBackend
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.videos.settleUntil
import ui.videos.startSignedIn

/** A launch with a deep link (handed to the Branch stand-in, whose answer gives App the VIDEO_UUID). */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun clearSettings() = StartKit.clearSettings()

    /** The linked video's details, not the other video nor the list. */
    private fun showsTheLinkedDetails(): Boolean {
        settleUntil(rule, "Export")
        val texts = visibleTexts(rule)
        // Details count as shown when the back button, the linked title and Export are all visible
        // and the other video's title, which the list would show, is not.
        return listOf("[Navigate Back]", "Linked video", "Export").all { it in texts } && "Other video" !in texts
    }

    @Test
    fun aLaunchWithADeepLinkToAVideoOpensItsDetails() {
        val email = "deeplink@example.com"
        val uuid = startBackend().addVideo(email, 1, "Linked video")
        startBackend().addVideo(email, 1, "Other video")
        startSignedIn(rule, email, "Export", uuid)
        assertTrue(visibleTexts(rule).toString(), StartKit.waitFor(::showsTheLinkedDetails))
    }

    @Test
    fun signedOutTheLinkWaitsForTheSignInThenOpensTheVideo() {
        val email = "deeplink.signin@example.com"
        val uuid = startBackend().addVideo(email, 1, "Linked video")
        startBackend().addVideo(email, 1, "Other video")
        // Only the email is set and the signed-in flag stays cleared, so the launch lands on
        // sign-in and the click below signs in as this account.
        System.setProperty("shortx.auth.email", email)
        StartApp.launch(rule, uuid)
        settleUntil(rule, "Continue with Google")
        // Before sign-in the link must not have opened the details yet.
        assertTrue(visibleTexts(rule).toString(), "Continue with Google" in visibleTexts(rule) && "Export" !in visibleTexts(rule))
        rule.onNodeWithText("Continue with Google").performClick()
        assertTrue(visibleTexts(rule).toString(), StartKit.waitFor(::showsTheLinkedDetails))
    }
}
