/*
 * Drives the video edit screen end to end under Robolectric. Before each test, openEditScreen
 * starts the backend and the app and opens the edit route for a new ready video; the backend and
 * the video's uuid are kept in two fields. Each test then acts through Compose semantics and polls
 * the backend's stored schema until the change shows. Polling goes through await, which settles
 * the UI between checks. After each test, clearSettings closes the activity and clears the
 * settings so the next test starts clean.
 */
package app.editvideo.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import backend.Backend
import com.brilavio.shortx.StartApp.Companion.settle
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The edit route's jobs, from the app's start to the schema the backend stand-in saved. */
@RunWith(RobolectricTestRunner::class)
class EditVideoTest {
    /**
     * An empty rule launches no activity; openEditScreen starts one through startSignedIn, and the
     * rule works against whatever is on screen.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var backend: Backend
    private lateinit var uuid: String

    /**
     * This is the only place the two lateinit fields are set, so every test and helper depends on
     * it having run first.
     */
    @Before
    fun openTheEditScreen() {
        val (started, video) = openEditScreen(rule)
        backend = started
        uuid = video
    }

    @After
    fun clear() = clearSettings()

    @Test
    fun aRenamedCaptionWordReachesTheSavedSchema() {
        rule.onNodeWithText("Captions").performClick()
        settle(rule)
        // The second "the" of the script: the tapped word is the one renamed, not an equal one.
        val words = texts(backend.schema(uuid).captions())
        // The second "the" is the one expected to change. For example, with words ["the", "ocean",
        // "the"] the matching indices are [0, 2], so index 2 becomes "THE". This line throws if
        // the script has fewer than two "the".
        val expected = words.toMutableList().also { it[words.indices.filter { i -> words[i] == "the" }[1]] = "THE" }
        // The test relies on the on-screen word nodes coming in the schema's order, so node [1] is
        // the same word as index [1] of the matches above.
        rule.onAllNodesWithText("the")[1].performClick()
        settle(rule)
        rule.onNode(hasSetTextAction()).performTextReplacement("THE")
        rule.onNodeWithText("Save").performClick()
        // Saving reaches the backend asynchronously, so the test polls the schema instead of
        // reading it once.
        awaitSchema { texts(it.captions()) == expected }
        assertTrue(visibleTexts(rule).toString(), "THE" in visibleTexts(rule))
    }

    @Test
    fun aBlankCaptionWordShowsTheMessageAndIsNotSaved() {
        // This is the request count before the edit; any request sent by Save would raise it and
        // fail the final assertion.
        val sent = backend.generateRequests.size
        rule.onNodeWithText("Captions").performClick()
        settle(rule)
        rule.onAllNodesWithText("ocean")[0].performClick()
        settle(rule)
        // Two spaces rather than "" check that input made only of whitespace is refused like empty
        // input.
        rule.onNode(hasSetTextAction()).performTextReplacement("  ")
        rule.onNodeWithText("Save").performClick()
        settle(rule)
        assertEquals("A caption can't be empty.", ShadowToast.getTextOfLatestToast())
        // The dialog stays open and nothing was sent.
        assertTrue("Edit caption" in visibleTexts(rule))
        assertEquals(sent, backend.generateRequests.size)
    }

    @Test
    fun aReorderedImageReachesTheSavedSchema() {
        val before = srcs(backend.schema(uuid).images())
        rule.onNodeWithText("Images").performClick()
        settle(rule)
        val cells = rule.onAllNodesWithContentDescription("Image Thumbnail")
        // This is the horizontal step between two neighbouring thumbnails. The drag covers it in
        // 10 moves of width/10, 50 ms each, after a 1000 ms hold that starts the drag, so the
        // first image lands in the second slot. For example, [a, b, c] is expected to become [b,
        // a, c].
        val width = cells[1].fetchSemanticsNode().boundsInRoot.left - cells[0].fetchSemanticsNode().boundsInRoot.left
        cells[0].performTouchInput {
            down(center)
            advanceEventTime(1000)
            repeat(10) { moveBy(androidx.compose.ui.geometry.Offset(width / 10, 0f), 50) }
            up()
        }
        awaitSchema { srcs(it.images()) == listOf(before[1], before[0]) + before.drop(2) }
    }

    @Test
    fun aNewMusicAndVolumeReachTheSavedSchema() {
        rule.onNodeWithText("Sound").performClick()
        settle(rule)
        rule.onNodeWithText("Midnight Drone").performClick()
        awaitSchema { it.music()["src"].toString().endsWith("/media/audio/music-2.wav") }
        // The volume slider is the only node found by its SetProgress action. The later check
        // compares with the Double 0.8, so the schema must hold the volume as a Double, not a
        // Float.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(0.8f) }
        awaitSchema { it.music()["volume"] == 0.8 && it.music()["src"].toString().endsWith("music-2.wav") }
    }

    @Test
    fun aMusicForASchemaWithoutAudiosReachesTheSavedSchema() {
        // Back to the list: leaving the edit screen saves its schema. Once that is rendered, the
        // video's schema loses its audios, and the video is edited anew from the list.
        val sent = backend.generateRequests.size
        // Two backs: first from the edit screen to the details, then from the details to the list.
        repeat(2) {
            rule.onNodeWithContentDescription("Navigate Back").performClick()
            settle(rule)
        }
        // This waits for the save that leaving the edit screen sends (a new generate request) and
        // for the video to come back to status 1.
        await { backend.generateRequests.size > sent && backend.video(uuid)!!["status_id"] == 1 }
        (backend.schema(uuid) as MutableMap<*, *>).remove("audios")
        rule.onNodeWithText(backend.video(uuid)!!["video_name"] as String).performClick()
        await { "Edit" in visibleTexts(rule) }
        rule.onNodeWithText("Edit").performClick()
        settle(rule)
        rule.onNodeWithText("Sound").performClick()
        settle(rule)
        rule.onNodeWithText("Midnight Drone").performClick()
        awaitSchema { "audios" in it && it.music()["src"].toString().endsWith("/media/audio/music-2.wav") }
    }

    @Test
    fun reRenderMovesTheVideoToProcessingThenReady() {
        // The delay keeps the video processing long enough for the details screen's rendering
        // state to be observed.
        backend.renderDelayMillis = 6000
        rule.onNodeWithText("Save changes").performClick()
        await { backend.video(uuid)!!["status_id"] == 2 }
        // The backend took it: the video's details open anew, rendering, follow it to ready, and back leads to the list.
        await { "Rendering video" in visibleTexts(rule) }
        await { "Export" in visibleTexts(rule) && "Rendering video" !in visibleTexts(rule) }
        rule.onNodeWithContentDescription("Navigate Back").performClick()
        // On the list no video is processing any more (the filter chip is the one "Processing").
        await { backend.video(uuid)!!["status_id"] == 1 && visibleTexts(rule).let { "[Add]" in it && it.count { t -> t == "Processing" } == 1 } }
    }

    @Test
    fun aSaveTheCreditsDoNotCoverShowsTheStandInsMessageAndKeepsTheSchema() {
        // This is the music track before the failed save, compared after the refusal to show
        // nothing was written.
        val music = backend.schema(uuid).music()
        backend.setCredits("editor@example.com", 0)
        rule.onNodeWithText("Sound").performClick()
        settle(rule)
        rule.onNodeWithText("Midnight Drone").performClick()
        // The message continues with the cost, so only its prefix is matched.
        await { ShadowToast.getTextOfLatestToast().orEmpty().startsWith("Not enough credits: re-rendering costs") }
        assertEquals(music, backend.schema(uuid).music())
    }

    @Test
    fun aReRenderTheCreditsDoNotCoverShowsTheStandInsMessageOnTheEditScreen() {
        backend.setCredits("editor@example.com", 0)
        rule.onNodeWithText("Save changes").performClick()
        await { ShadowToast.getTextOfLatestToast().orEmpty().startsWith("Not enough credits: re-rendering costs") }
        assertTrue("Save changes" in visibleTexts(rule))
        // The status is still 1, the value the video was added with, so no re-render started.
        assertEquals(1, backend.video(uuid)!!["status_id"])
    }

    private fun awaitSchema(check: (Map<*, *>) -> Boolean) = await { check(backend.schema(uuid)) }

    /**
     * The check runs before the deadline test, so a condition that already holds returns at once.
     * Each miss asserts the 15-second deadline, with the screen's texts in the failure message,
     * and then settles with 200 ms of quiet.
     */
    private fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            assertTrue("timed out; on screen: ${visibleTexts(rule)}", System.currentTimeMillis() < end)
            settle(rule, quietMillis = 200)
        }
    }
}
