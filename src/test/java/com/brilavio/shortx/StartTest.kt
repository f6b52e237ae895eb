/*
 * Checks where the splash leads: with no session, to the sign-in screen with its privacy notice,
 * and with the maintenance setting on, to the maintenance message. Both launches run in one test,
 * the second after setting the system property. The property is cleared afterwards so that later
 * tests start without maintenance.
 */
package com.brilavio.shortx

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brilavio.shortx.StartApp.Companion.launch
import com.brilavio.shortx.StartApp.Companion.settle
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: the splash routes by the session and the remote-config maintenance flag. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun clearSettings() {
        System.clearProperty("shortx.maintenance")
    }

    @Test
    fun splashThenSignInWithoutSessionOrMaintenanceWhenOn() {
        launch(rule)
        // launch leaves the frame clock paused, so the splash logo is still showing here; settle
        // then lets the routing run.
        assertTrue(visibleTexts(rule).toString(), "[Logo]" in visibleTexts(rule))
        settle(rule)
        assertTrue(visibleTexts(rule).toString(), "By continuing, you agree to our Privacy Policy." in visibleTexts(rule))

        System.setProperty("shortx.maintenance", "true")
        launch(rule)
        settle(rule)
        assertTrue(visibleTexts(rule).toString(), "ShortX is down for maintenance. Please try again later." in visibleTexts(rule))
    }
}
