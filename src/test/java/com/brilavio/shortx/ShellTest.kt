/*
 * Launches the app's launcher activity and checks what its start wires up: logging and crash
 * collection, lifecycle events reaching both analytics clients, the in-app update check and the
 * review request. Activity states are driven through the ActivityScenario. Events are read back
 * from the Customer.io instance's recorded list and from a plugin that StartKit.amplitudeEvents
 * adds to the Amplitude client. The plugin is added before launch so that it sees the launch's own
 * foreground event. The Amplitude list is polled with waitFor, while the Customer.io list is
 * checked at once. The sign-in settings are cleared after each test.
 */
package com.brilavio.shortx

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.Lifecycle
import app.injection.MainActivityCallback
import com.brilavio.shortx.StartApp.Companion.launch
import com.brilavio.shortx.StartApp.Companion.settle
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.customer.sdk.CustomerIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** At the start: SDKs started, lifecycle events, in-app update, deep link, identify. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun startRunsTheSdksAndBackgroundAndForegroundReachBothTrackers() {
        val amplitude = StartKit.amplitudeEvents()
        val scenario = launch(rule)
        settle(rule)
        assertTrue(Timber.treeCount > 0 && FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        // The launch foregrounds once; dropping to CREATED backgrounds the app, and returning to
        // RESUMED foregrounds it again, giving these three events in this order.
        val expected = listOf("Application Foregrounded", "Application Backgrounded", "Application Foregrounded")
        assertEquals(expected, CustomerIO.instance().events.map { it.first }.filter { it.startsWith("Application ") })
        assertTrue(amplitude.toString(), StartKit.waitFor { amplitude.filter { it.startsWith("Application ") } == expected })
    }

    @Test
    fun anOfferedUpdateStartsTheImmediateUpdateFlow() {
        val scenario = launch(rule)
        settle(rule)
        lateinit var updates: FakeAppUpdateManager
        // The cast requires the activity's update manager to be Play's FakeAppUpdateManager here.
        scenario.onActivity { updates = (it as MainActivity).appUpdateManager as FakeAppUpdateManager }
        assertTrue(!updates.isImmediateFlowVisible)
        // Version code 2 is offered as an immediate update; the flow is still hidden until the
        // next resume.
        updates.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        // The update is looked for on each resume.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        settle(rule)
        assertTrue(updates.isImmediateFlowVisible)
    }

    @Test
    fun aReviewRequestShowsThePlayReviewAndTracksIt() {
        val scenario = launch(rule)
        settle(rule)
        // The review request App hands to the details' back action, where the Play Store is missing.
        scenario.onActivity { MainActivityCallback(it as MainActivity, 2)() }
        settle(rule)
        // The review flow's outcome is read from a Customer.io event whose launched_successfully
        // property must be true.
        val events = CustomerIO.instance().events
        assertTrue(events.toString(), events.any { it.first == "review_flow_launched" && it.second["launched_successfully"] == true })
    }

    @After
    fun clearSettings() = StartKit.clearSettings()
}
