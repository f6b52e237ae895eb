package com.brilavio.shortx

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the backend stand-in on loopback, applies the start options as
 * settings, launches the manifest's launcher activity the way Android does (Robolectric has created
 * the Application from the manifest), prints the window's visible texts and saves PNGs of it.
 *
 *     mvn -B -q test -Dtest=StartApp [-Dshortx.auth.signedIn=true] [-Dshortx.maintenance=true] [-Dshortx.deeplink=VIDEO_UUID]
 *
 * Not a test of a job: its name is outside surefire's default includes, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val scenario = launch(rule, System.getProperty("shortx.deeplink"))
        scenario.onActivity { println("Started ${it.javaClass.name}") }
        println("First frame: ${visibleTexts(rule)}")
        save(scenario, "start-first.png")
        settle(rule)
        println("Visible texts: ${visibleTexts(rule)}")
        println("Saved ${save(scenario, "start.png")}")
    }

    companion object {
        /** Starts the backend stand-in (once) and points the app at it (again, if a test cleared the setting). */
        fun startBackend(): Backend = (backend ?: Backend().also {
            url = it.start()
            backend = it
        }).also { System.setProperty("shortx.backend.url", url) }

        private var backend: Backend? = null
        private var url = ""

        /**
         * Launches the package's launcher activity, with a deep link to [videoUuid] as its data when
         * given. The frame clock stays paused, so the first frame (the splash) holds until [settle].
         */
        fun launch(rule: ComposeTestRule, videoUuid: String? = null): ActivityScenario<Activity> {
            rule.mainClock.autoAdvance = false
            startBackend()
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            if (!videoUuid.isNullOrEmpty()) intent.data = Uri.parse("https://shortx.app.link/open?VIDEO_UUID=$videoUuid")
            val scenario = ActivityScenario.launch<Activity>(intent)
            awaitAnalyticsStart()
            rule.waitForIdle()
            return scenario
        }

        /**
         * Waits until the app's Amplitude client is built and its start-up network check has run, so the
         * check can't run after the test's Android is torn down (its failure would fail the next test).
         */
        fun awaitAnalyticsStart() {
            val tracker = StartKit.session().tracker
            runBlocking { withTimeout(10_000) { tracker.isBuilt.await(); withContext(tracker.storageIODispatcher) {} } }
        }

        /** Lets the start-up jobs and navigation run until the visible texts stop changing. */
        fun settle(rule: ComposeTestRule, quietMillis: Long = 1500, timeoutMillis: Long = 20000) {
            rule.mainClock.autoAdvance = true
            val end = System.currentTimeMillis() + timeoutMillis
            var last = visibleTexts(rule)
            var since = System.currentTimeMillis()
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < quietMillis) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                rule.waitForIdle()
                val now = visibleTexts(rule)
                if (now != last) { last = now; since = System.currentTimeMillis() }
            }
        }

        /** The texts and content descriptions on screen, in layout order. */
        fun visibleTexts(rule: ComposeTestRule): List<String> {
            val texts = mutableListOf<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
                node.children.forEach { walk(it) }
            }
            rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it) }
            return texts
        }

        /** Saves the activity's window as target/[name] (PixelCopy, NATIVE graphics). */
        fun save(scenario: ActivityScenario<Activity>, name: String): File {
            val file = File("target", name)
            scenario.onActivity { activity ->
                val window = activity.window
                val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
                PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper()))
                shadowOf(Looper.getMainLooper()).idle()
                file.parentFile.mkdirs()
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            return file
        }
    }
}
