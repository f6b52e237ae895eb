/*
 * Checks the video details screen under Robolectric, reached by tapping videos added directly to
 * the backend with status ids that match their names. The open and back helpers tap, settle until
 * an expected text appears and then assert it, so a timeout fails with the screen's texts.
 * askDelete goes through the More menu to the confirm dialog. The first test walks the activity's
 * view tree to reach the PlayerView the screen embeds, and looks for the exported file in the
 * app's Movies folder. StartKit.clearSettings runs after each test.
 */
package app.ui.lambdas

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso.pressBack
import com.brilavio.shortx.StartApp
import com.brilavio.shortx.StartApp.Companion.startBackend
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import com.brilavio.shortx.StartKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ui.videos.settleUntil
import ui.videos.startSignedIn

/** video_details_screen from the list, with a ready, a processing and a failed video on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoDetailsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun clearSettings() = StartKit.clearSettings()

    private fun open(name: String, shown: String) {
        rule.onNodeWithText(name).performClick()
        settleUntil(rule, shown)
        assertTrue(visibleTexts(rule).toString(), shown in visibleTexts(rule))
    }

    private fun back(shown: String) {
        rule.onNodeWithContentDescription("Navigate Back").performClick()
        settleUntil(rule, shown)
        // The bracketed back-button label being gone shows the details' top bar has left the
        // screen.
        assertTrue(visibleTexts(rule).toString(), "[Navigate Back]" !in visibleTexts(rule) && shown in visibleTexts(rule))
    }

    private fun askDelete() {
        rule.onNodeWithContentDescription("More").performClick()
        settleUntil(rule, "Delete Video")
        rule.onNodeWithText("Delete Video").performClick()
        settleUntil(rule, "Delete this video?")
    }

    /**
     * This is a depth-first walk from the decor view, run on the main thread by onActivity. It
     * keeps the last PlayerView found and returns null if there is none.
     */
    private fun player(scenario: ActivityScenario<Activity>): PlayerView? {
        var found: PlayerView? = null
        fun walk(view: View) {
            if (view is PlayerView) found = view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        scenario.onActivity { walk(it.window.decorView) }
        return found
    }

    @Test
    fun readyPlaysAndExportsProcessingAndFailedShowTheirStateDeleteAsksThenRemovesIt() {
        val email = "details@example.com"
        val backend = startBackend()
        val ready = backend.addVideo(email, 1, "Ready video")
        backend.addVideo(email, 2, "Processing video")
        backend.addVideo(email, 3, "Failed video")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The autoplay setting is written with commit, which is synchronous, before the app
        // starts, so the details screen reads it as true.
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("VIDEO_AUTOPLAY", true).commit()
        val scenario = startSignedIn(rule, email, "Failed video")

        open("Processing video", "Rendering video")
        back("Failed video")
        open("Failed video", "Something went wrong with this video.")
        back("Ready video")

        // The ready video plays in the player, started by the autoplay setting.
        open("Ready video", "Export")
        // Each !! fails the test if no PlayerView exists or no player is attached to it.
        val player = player(scenario)!!.player!!
        assertEquals(backend.video(ready)!!["video_url"], player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)

        // Export saves the file in the app's Movies folder.
        rule.onNodeWithText("Export").performClick()
        val movies = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
        // Export writes asynchronously, so this polls for a non-empty file with the export's name
        // prefix.
        assertTrue(StartKit.waitFor { movies.listFiles().orEmpty().any { it.name.startsWith("shortx_video_") && it.length() > 0 } })

        // Delete asks first, then deletes on the stand-in and returns to the list without it.
        askDelete()
        assertTrue(visibleTexts(rule).toString(), "Delete this video?" in visibleTexts(rule))
        // Dismissing the dialog must leave the video on the backend, as the next assertion checks.
        rule.onNodeWithText("Back to profile").performClick()
        StartApp.settle(rule)
        assertTrue(visibleTexts(rule).toString(), "Delete this video?" !in visibleTexts(rule) && backend.video(ready) != null)
        askDelete()
        rule.onNodeWithText("Delete").performClick()
        settleUntil(rule, "Failed video")
        assertEquals(null, backend.video(ready))
        assertTrue(visibleTexts(rule).toString(), "Ready video" !in visibleTexts(rule))
    }

    @Test
    fun aDeleteTheBackendRefusesShowsItsMessageAndTheDetailsStay() {
        val email = "details.gone@example.com"
        val backend = startBackend()
        val uuid = backend.addVideo(email, 1, "Gone video")
        startSignedIn(rule, email, "Gone video")
        open("Gone video", "Export")
        // Deleted meanwhile from elsewhere: the stand-in no longer has it.
        synchronized(backend.lock) { backend.videos.remove(uuid) }
        askDelete()
        rule.onNodeWithText("Delete").performClick()
        StartApp.settle(rule)
        assertEquals("Video not found", ShadowToast.getTextOfLatestToast())
        // The back button still showing means the details screen stayed open after the refused
        // delete.
        assertTrue(visibleTexts(rule).toString(), "[Navigate Back]" in visibleTexts(rule))
    }
}
