package app.editvideo.ui

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import backend.Backend
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import ui.videos.startSignedIn
import com.brilavio.shortx.StartApp
import com.brilavio.shortx.StartKit
import com.brilavio.shortx.StartApp.Companion.settle

/**
 * The edit route as a user reaches it: signed in (with credits to re-render), a ready video on the
 * backend stand-in, from the app's start through the videos list to its details and the Edit
 * button. Returns the backend and the video's uuid.
 */
fun openEditScreen(rule: ComposeTestRule, email: String = "editor@example.com", credits: Int = 1000): Pair<Backend, String> {
    val backend = StartApp.startBackend()
    // Other test classes clear the setting after their own backends; point the app at this one.
    System.setProperty("shortx.backend.url", "${backend.baseUrl}/v1/graphql")
    backend.setCredits(email, credits)
    val name = "Ocean video ${++videos}"
    val uuid = backend.addVideo(email, 1, name)
    scenario = startSignedIn(rule, email, name)
    rule.onNodeWithText(name).performClick()
    settle(rule)
    rule.onNodeWithText("Edit").performClick()
    settle(rule)
    return backend to uuid
}

/**
 * Runs frames and the main looper for [millis] of real time, without waiting for idle: the
 * regenerate screen's loading animation never ends, so Compose never is.
 */
fun pump(rule: ComposeTestRule, millis: Long = 1500) {
    rule.mainClock.autoAdvance = false
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        rule.mainClock.advanceTimeBy(50)
    }
}

private var scenario: ActivityScenario<Activity>? = null
private var videos = 0

/** Closes the test's activity (its screens' animations would keep the next test's Compose busy) and clears the settings. */
fun clearSettings() {
    scenario?.close()
    StartKit.clearSettings()
}

/** The schema the backend keeps for the video. */
fun Backend.schema(uuid: String) = video(uuid)!!["schema"] as Map<*, *>

fun Map<*, *>.captions() = (this["captions"] as Map<*, *>)["wordList"] as List<*>

fun Map<*, *>.images() = ((this["images"] as Map<*, *>)["image_transition_series"] as Map<*, *>)["background_images"] as List<*>

/** The background-music track. */
fun Map<*, *>.music() = ((this["audios"] as Map<*, *>)["audio_tracks"] as List<*>).map { it as Map<*, *> }.first { it["type"] == "background_music" }

fun texts(words: List<*>) = words.map { (it as Map<*, *>)["text"] }

fun srcs(images: List<*>) = images.map { (it as Map<*, *>)["src"] }
