/*
 * Walks the create-video flow under Robolectric through CreateVideoFlow, whose open signs in a
 * fresh user by system property, starts the backend and the app, and taps Add. Its click and type
 * helpers settle the UI before returning, so each assertion sees the result of the step before it.
 * The first test makes every choice and then reads the last generate request's _json_input to
 * check each one arrived. The others cover the prompt counter and the credit check before and at
 * confirmation. close runs after each test, signing out and clearing the email property.
 */
package app.generatevideo.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.espresso.Espresso
import app.generatevideo.ui.CreateVideoFlow.click
import app.generatevideo.ui.CreateVideoFlow.type
import com.brilavio.shortx.StartApp.Companion.settle
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import com.brilavio.shortx.StartKit
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Creating a video from the videos screen's add button: caption style, image style, music, voice,
 * script, the credit check and the generate request the backend stand-in receives.
 */
@RunWith(RobolectricTestRunner::class)
class CreateVideoTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * The script is typed as a custom script and must come back unchanged as raw_transcript.
     */
    private val script = "A lighthouse keeper hears a knock at midnight. Nobody should be out there, yet the knocking " +
        "goes on until dawn."

    @After
    fun close() = CreateVideoFlow.close()

    private fun texts() = visibleTexts(rule)

    @Test
    fun everyChoiceReachesTheGenerateRequestAndTheNewVideoIsListed() {
        val backend = CreateVideoFlow.open(rule)
        click(rule, "Navigate Back", 1) // the templates grid
        // Count minus one taps the last node labelled "Scary Stories", so the grid's tile is
        // chosen over any earlier copy still in the semantics tree.
        click(rule, "Scary Stories", texts().count { it == "Scary Stories" } - 1)
        click(rule, "Customize")

        click(rule, "Caption Style Thumbnail", 2) // Neon Pop, the stand-in's third style
        click(rule, "Preview Selected Style")

        // Image style: a prompt over 250 characters is refused whole.
        type(rule, 0, "x".repeat(251))
        // The 251-character input is refused entirely, so both prompt fields still read 250
        // characters left.
        assertEquals(texts().toString(), 2, texts().count { it == "250 characters left" })
        type(rule, 0, "A misty forest at dawn")
        type(rule, 1, "no people")
        // "A misty forest at dawn" has 22 characters: 250 − 22 = 228.
        assertTrue(texts().toString(), "228 characters left" in texts())
        click(rule, "Type it")

        assertTrue(texts().toString(), listOf("Sunny Bounce", "Midnight Drone", "Old Reel").all { it in texts() })
        click(rule, "Play Sound")
        assertTrue(texts().toString(), "[Pause Sound]" in texts())
        click(rule, "Pause Sound")
        click(rule, "Old Reel")
        // The volume slider is matched by its progress info, value 0.2 in 0..1. After it is set to
        // 0.5, the label shows 50% and the request's track volume must be 0.5.
        rule.onAllNodes(androidx.compose.ui.test.hasProgressBarRangeInfo(androidx.compose.ui.semantics.ProgressBarRangeInfo(0.2f, 0f..1f)))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        settle(rule)
        assertTrue(texts().toString(), "50%" in texts())
        click(rule, "Continue")

        assertTrue(texts().toString(), listOf("Warm Narrator", "Night Teller", "Newsreel").all { it in texts() })
        click(rule, "Night Teller")
        click(rule, "Continue")

        click(rule, "Custom script")
        type(rule, 0, script)
        click(rule, "Generate Video")
        click(rule, "Generate Video", 1) // the confirmation sheet's button

        val input = backend.generateRequests.last()["_json_input"] as Map<*, *>
        // This follows a key path through nested maps. A missing key gives null, and the next cast
        // to Map then throws, so a wrong path fails the test instead of passing silently.
        fun Map<*, *>.at(vararg path: String): Any? = path.fold(this as Any?) { node, key -> (node as Map<*, *>)[key] }
        assertEquals("scary-stories", input["meta_recipe_id"])
        // The expected id is recomputed as the name-based UUID of "caption/Neon Pop", so it
        // matches only if the style's uuid is derived that way.
        assertEquals(UUID.nameUUIDFromBytes("caption/Neon Pop".toByteArray()).toString(),
            input.at("base_visual_schema", "captions", "captionStyle", "caption_style_uuid"))
        assertEquals(mapOf("preprompt" to "A misty forest at dawn", "after_prompt" to "no people"), input.at("image_style", "custom_style"))
        val track = (input.at("base_visual_schema", "audios", "audio_tracks") as List<*>).single() as Map<*, *>
        // There is exactly one track (single throws otherwise); its src must end with music-3.wav,
        // paired here with the chosen "Old Reel".
        assertTrue(track.toString(), (track["src"] as String).endsWith("music-3.wav") && track["volume"] == 0.5)
        assertEquals("luna", input.at("ai_voice", "voice_name"))
        assertEquals(script, input.at("script_instructions", "raw_transcript"))

        // The new video's details open; back on the videos list it is there.
        Espresso.pressBack()
        settle(rule)
        assertTrue(texts().toString(), "Scary Stories" in texts())
    }

    @Test
    fun aPromptUnder50CharactersShowsItsCountThenWritesTheScript() {
        CreateVideoFlow.open(rule)
        click(rule, "Use template")
        type(rule, 0, "Tell me about owls")
        // "Tell me about owls" is 18 characters, so the counter reads 18/50 and Generate Script
        // stays hidden below 50.
        assertTrue(texts().toString(), "18/50" in texts())
        assertFalse(texts().toString(), "Generate Script" in texts())

        // The appended text is 56 characters, bringing the prompt to 74, past the 50 needed for
        // Generate Script.
        type(rule, 0, " and why they hunt at night, silently, in the dark woods")
        click(rule, "Generate Script")
        assertTrue(texts().toString(), texts().any { it.startsWith("Here is something about Tell me about owls") })
    }

    @Test
    fun shortCreditsLeadToBuyingCredits() {
        // One credit is too few to generate. The tap shows the error, and Try again leads to
        // buying credits without sending a request.
        val backend = CreateVideoFlow.open(rule, credits = 1)
        click(rule, "Use template")
        click(rule, "Custom script")
        type(rule, 0, script)
        val requests = backend.generateRequests.size
        click(rule, "Generate Video")
        assertTrue(texts().toString(), "Something went wrong. Please try again." in texts())
        click(rule, "Try again")
        assertEquals(requests, backend.generateRequests.size)
        assertTrue(texts().toString(), texts().any { it.contains("credits", ignoreCase = true) })
    }

    @Test
    fun aRefusedGenerationCanBeConfirmedAgain() {
        val backend = CreateVideoFlow.open(rule)
        click(rule, "Use template")
        click(rule, "Custom script")
        type(rule, 0, script)
        val requests = backend.generateRequests.size
        click(rule, "Generate Video")
        // The balance drops only after the sheet opened, so confirming still sends a request
        // (count + 1), which the backend refuses.
        backend.setCredits(CreateVideoFlow.email, 0) // spent elsewhere while the sheet was open
        click(rule, "Generate Video", 1)
        assertEquals(requests + 1, backend.generateRequests.size)

        // Once the app has the credits back, Generate Video opens the confirmation sheet again.
        backend.setCredits(CreateVideoFlow.email, 100)
        // Each round taps Generate Video. If Try again shows, the app still has the old balance,
        // so the sheet is closed and waitFor retries until the confirmation sheet opens.
        assertTrue(StartKit.waitFor {
            click(rule, "Generate Video")
            ("Try again" !in texts()).also { if (!it) click(rule, "Close sheet") }
        })
        click(rule, "Generate Video", 1)
        assertEquals(requests + 2, backend.generateRequests.size)
    }
}
