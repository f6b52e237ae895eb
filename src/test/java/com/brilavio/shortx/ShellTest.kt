package com.brilavio.shortx

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.billing2.AppSession
import app.injection.AppEntryPoint
import app.injection.SingletonComponent
import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.brilavio.shortx.StartApp.Companion.launch
import com.brilavio.shortx.StartApp.Companion.settle
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.EntryPoints
import io.customer.sdk.CustomerIO
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** Issue 9 at the start: SDKs started, lifecycle events, in-app update, deep link, identify. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun startRunsTheSdksAndBackgroundAndForegroundReachBothTrackers() {
        val amplitude = amplitudeEvents()
        val scenario = launch(rule)
        settle(rule)
        assertTrue(Timber.treeCount > 0 && FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        val expected = listOf("Application Foregrounded", "Application Backgrounded", "Application Foregrounded")
        assertEquals(expected, CustomerIO.instance().events.map { it.first }.filter { it.startsWith("Application ") })
        Thread.sleep(500)
        assertEquals(expected, amplitude.filter { it.startsWith("Application ") })
    }

    @Test
    fun anOfferedUpdateStartsTheImmediateUpdateFlow() {
        val scenario = launch(rule)
        settle(rule)
        lateinit var updates: FakeAppUpdateManager
        scenario.onActivity { updates = (it as MainActivity).appUpdateManager as FakeAppUpdateManager }
        assertTrue(!updates.isImmediateFlowVisible)
        updates.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        // The update is looked for on each resume.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        settle(rule)
        assertTrue(updates.isImmediateFlowVisible)
    }

    companion object {
        /** The names of the events the app's Amplitude client tracks from now on. */
        fun amplitudeEvents(): List<String> {
            val app = ApplicationProvider.getApplicationContext<ShortXApp>()
            val session = (EntryPoints.get(app, AppEntryPoint::class.java) as SingletonComponent).appSessionProvider.get() as AppSession
            val events = CopyOnWriteArrayList<String>()
            session.tracker.add(object : Plugin {
                override val type = Plugin.Type.Enrichment
                override lateinit var amplitude: Amplitude
                override fun execute(event: BaseEvent): BaseEvent = event.also { events += it.eventType }
            })
            return events
        }
    }
}
