// Part of the stand-in for the app's own backend (see Backend.kt): its small catalogs (templates,
// caption styles, music, voices), the pricing rule, and the plain stand-ins for the renderer, the
// script writer and the image generator, with the media files the server hands out.
package backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.ceil

/** Narration speed that turns a script's words into seconds. */
private const val WORDS_PER_SECOND = 2.5
private const val CATALOG_TIME = "2024-05-01T10:00:00.000000"

private fun catalogUuid(name: String) = UUID.nameUUIDFromBytes(name.toByteArray()).toString()

private fun tag(id: Int, tag: String, description: String) = mapOf("id" to id, "tag" to tag, "description" to description)

private fun words(text: String) = text.split(Regex("\\s+")).filter { it.isNotBlank() }

/** The script a video is made from: the custom script (raw_transcript), else one written from the prompt. */
internal fun scriptOf(input: Map<*, *>): String {
    val instructions = input["script_instructions"] as? Map<*, *>
    val script = (instructions?.get("raw_transcript") as? String).orEmpty()
    val prompt = (instructions?.get("prompt") as? String).orEmpty()
    return script.ifBlank { if (prompt.isBlank()) "" else scriptFromPrompt(prompt) }
}

/** The script writer's stand-in: a short narration built around the prompt. */
internal fun scriptFromPrompt(prompt: String): String {
    val topic = prompt.trim().trimEnd('.', '!', '?')
    return "Here is something about $topic that most people never hear. It started small, almost by accident, " +
        "and grew into a story worth telling. Along the way there were surprises, setbacks and one moment that " +
        "changed everything. Even today, the story of $topic shapes the way we see the world. Remember it the next time it " +
        "comes up, and follow for more short stories like this one."
}

private fun imageEvery(input: Map<*, *>) = (input["images_every_n_seconds"] as? Number)?.toInt()?.takeIf { it > 0 } ?: 5

/**
 * The price of a video: one credit per two seconds of narration plus one per image.
 * Returns [words, seconds, credits, images].
 */
internal fun Backend.estimate(input: Map<*, *>): List<Int> {
    val count = words(scriptOf(input)).size
    val seconds = ceil(count / WORDS_PER_SECOND).toInt()
    val images = ceil(count / (imageEvery(input) * WORDS_PER_SECOND)).toInt()
    return listOf(count, seconds, (seconds + 1) / 2 + images, images)
}

/**
 * The renderer's stand-in: gives a ready video its URLs and duration, and, unless it already has one (a
 * re-render's edited video_schema), a schema: the input's base_visual_schema with one image per few
 * seconds of script (each a served PNG with its prompt) and the caption words timed at narration speed.
 */
internal fun Backend.render(video: Row) {
    val uuid = video["video_uuid"]
    val input = video["input"] as? Map<*, *> ?: emptyMap<String, Any>()
    val script = words(scriptOf(input))
    video["video_url"] = "$baseUrl/media/video/$uuid.mp4"
    video["video_thumbnail_url"] = "$baseUrl/media/image/thumbnail-$uuid.png"
    video["duration_seconds"] = ceil(script.size / WORDS_PER_SECOND).toInt()
    if (video["schema"] != null) return
    @Suppress("UNCHECKED_CAST")
    val schema = gson.fromJson(gson.toJson(input["base_visual_schema"] ?: emptyMap<String, Any>()), Map::class.java) as MutableMap<String, Any?>
    val style = (input["image_style"] as? Map<*, *>)?.get("custom_style") as? Map<*, *>
    val images = script.chunked((imageEvery(input) * WORDS_PER_SECOND).toInt()).mapIndexed { i, chunk ->
        val prompt = listOf(style?.get("preprompt"), chunk.joinToString(" "), style?.get("after_prompt"))
        mapOf(
            "src" to "$baseUrl/media/image/$uuid-$i.png", "duration" to chunk.size / WORDS_PER_SECOND,
            "prompt" to prompt.filterIsInstance<String>().filter { it.isNotBlank() }.joinToString(", "),
        )
    }
    val series = (schema["images"] as? Map<*, *>)?.get("image_transition_series") as? Map<*, *> ?: emptyMap<String, Any>()
    schema["images"] = mapOf("image_transition_series" to series + ("background_images" to images))
    val timed = script.mapIndexed { i, word -> mapOf("text" to word, "start" to i / WORDS_PER_SECOND, "end" to (i + 1) / WORDS_PER_SECOND) }
    schema["captions"] = (schema["captions"] as? Map<*, *> ?: emptyMap<String, Any>()) + ("wordList" to timed)
    schema["durationInSeconds"] = script.size / WORDS_PER_SECOND
    video["schema"] = schema
}

/** A recipe (the app's AutomationRecipe JSON) as a template's input. */
private fun Backend.recipe(id: String, name: String, prompt: String, imageStyle: String, music: Int, voice: Int, every: Int) = mapOf<String, Any?>(
    "meta_recipe_id" to id, "meta_recipe_name" to name, "images_every_n_seconds" to every,
    "ai_voice" to voices()[voice].let { mapOf("engine" to it["engine"], "audio_url" to it["url"], "voice_name" to it["voice_name"]) },
    "image_style" to mapOf("type" to imageStyle, "custom_style" to mapOf("preprompt" to "", "after_prompt" to "")),
    "script_instructions" to mapOf("type" to "prompt", "raw_transcript" to null, "prompt" to prompt),
    "base_visual_schema" to mapOf(
        "fps" to 30, "seed" to 42, "width" to 1080, "height" to 1920, "durationInSeconds" to 0,
        "music" to mapOf("choice" to musics()[music]["name"], "volume" to 0.2),
        "images" to mapOf("image_transition_series" to mapOf(
            "type" to "image_transition_series", "time_start" to 0, "background_images" to listOf<Any>(),
            "its_style" to mapOf("its_effects" to mapOf("useTurbulence" to false, "transitionSpeed" to 2, "useWhiteParticles" to false)),
        )),
        "captions" to mapOf("captionStyle" to captionStyles()[0]["input"], "wordList" to listOf<Any>()),
        "audios" to mapOf("audio_tracks" to listOf(mapOf(
            "src" to musics()[music]["url"], "loop" to true, "remote" to true, "volume" to 0.2, "speed" to 1,
            "durationInSeconds" to musics()[music]["duration_seconds"], "type" to "background_music",
        ))),
    ),
)

internal fun Backend.templates(): List<Map<String, Any?>> = listOf(
    template("fun-facts", "Fun Facts", "Surprising facts about any topic, narrated over bright cinematic images.", 1840, 9120,
        recipe("fun-facts", "Fun Facts", "the deep ocean", "cinematic", music = 0, voice = 0, every = 4)),
    template("scary-stories", "Scary Stories", "Short horror stories with dark, moody pictures and a low narrator voice.", 2310, 12480,
        recipe("scary-stories", "Scary Stories", "an abandoned lighthouse", "dark fantasy", music = 1, voice = 1, every = 5)),
    template("history-shorts", "History Shorts", "A minute of history: one key moment told as a tiny documentary.", 960, 4350,
        recipe("history-shorts", "History Shorts", "the first flight", "vintage photo", music = 2, voice = 2, every = 6)),
)

private fun Backend.template(id: String, name: String, description: String, favorites: Int, runs: Int, input: Map<String, Any?>) = mapOf(
    "template_uuid" to catalogUuid("template/$id"), "name" to name, "description" to description,
    "cover_image" to "$baseUrl/media/image/template-$id.png", "mp4_url" to "$baseUrl/media/video/template-$id.mp4",
    "average_token_cost" to "1250", "credit_count" to estimate(input)[2], "favorite_count" to favorites, "run_count" to runs,
    "is_public" to true, "is_published" to true, "created_at" to CATALOG_TIME, "updated_at" to CATALOG_TIME, "input" to input,
)

internal fun Backend.captionStyles(): List<Map<String, Any?>> = listOf(
    captionStyle("Bold Yellow", "Montserrat-Black", 80, true, listOf("#FFFFFF", "#000000", "#FFD400", "#000000"), 0, null),
    captionStyle("Clean White", "Inter-Bold", 64, false, listOf("#FFFFFF", "#1F1F1F", "#FFFFFF", "#1F1F1F"), 0, "#7C3AED"),
    captionStyle("Neon Pop", "Bangers", 90, true, listOf("#39FF14", "#000000", "#FF2BD6", "#FFFFFF"), 8, null),
)

/** A caption style; its input is the app's CaptionStyle JSON. colors: text, stroke, highlighted text, highlighted stroke. */
private fun Backend.captionStyle(name: String, font: String, size: Int, upper: Boolean, colors: List<String>, rotation: Int, background: String?) =
    catalogUuid("caption/$name").let { uuid ->
        mapOf(
            "caption_style_uuid" to uuid, "name" to name, "url" to "$baseUrl/media/image/caption-${name.lowercase().replace(' ', '-')}.png",
            "input" to mapOf(
                "caption_style_uuid" to uuid,
                "font_style" to mapOf("font" to font, "fontSize" to size, "delimiter" to " ", "uppercaseText" to upper,
                    "linesPerCaption" to 2, "maxCharsPerLine" to 18, "textStrokeWidth" to 6),
                "font_colors" to mapOf("textColor" to colors[0], "textStrokeColor" to colors[1], "isRandomTextColor" to false,
                    "highlightedTextColor" to colors[2], "highlightedStrokeColor" to colors[3]),
                "font_effects" to mapOf("maxRandomRotationDegree" to rotation, "backgroundHighlightColor" to background),
            ),
        )
    }

internal fun Backend.musics(): List<Map<String, Any?>> = listOf(
    listOf(1, "Sunny Bounce", 95, tag(1, "upbeat", "Bright and energetic")),
    listOf(2, "Midnight Drone", 120, tag(2, "dark", "Slow, tense and eerie")),
    listOf(3, "Old Reel", 80, tag(3, "calm", "Gentle piano for storytelling")),
).map { (id, name, seconds, tag) ->
    mapOf(
        "id" to id, "name" to name, "url" to "$baseUrl/media/audio/music-$id.wav", "tags" to listOf(tag),
        "duration_seconds" to seconds, "created_at" to CATALOG_TIME, "updated_at" to CATALOG_TIME,
    )
}

internal fun Backend.voices(): List<Map<String, Any?>> = listOf(
    listOf(1, "Warm Narrator", "atlas", "neural", tag(1, "male", "Deep, warm and steady")),
    listOf(2, "Night Teller", "luna", "neural", tag(2, "female", "Soft and mysterious")),
    listOf(3, "Newsreel", "orion", "standard", tag(3, "male", "Crisp, classic announcer")),
).map { (id, name, voiceName, engine, tag) ->
    mapOf(
        "id" to id, "name" to name, "voice_name" to voiceName, "engine" to engine, "tags" to listOf(tag),
        "url" to "$baseUrl/media/audio/voice-$voiceName.wav", "created_at" to CATALOG_TIME, "updated_at" to CATALOG_TIME,
    )
}

/** A 90x160 PNG in one colour picked from the file name: the image generator's and thumbnails' stand-in. */
internal fun png(name: String): ByteArray {
    val image = BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB)
    val graphics = image.createGraphics()
    graphics.color = Color.getHSBColor((name.hashCode() and 0xffff) / 65536f, 0.55f, 0.85f)
    graphics.fillRect(0, 0, 90, 160)
    graphics.dispose()
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

/** One second of 8 kHz 8-bit mono silence: the music and voice previews' stand-in. */
internal val WAV: ByteArray = ByteArray(44 + 8000) { 128.toByte() }.also { wav ->
    fun put(at: Int, text: String) = text.forEachIndexed { i, c -> wav[at + i] = c.code.toByte() }
    fun int(at: Int, value: Int, size: Int) = repeat(size) { wav[at + it] = (value shr (8 * it)).toByte() }
    put(0, "RIFF"); int(4, 36 + 8000, 4); put(8, "WAVEfmt "); int(16, 16, 4); int(20, 1, 2); int(22, 1, 2)
    int(24, 8000, 4); int(28, 8000, 4); int(32, 1, 2); int(34, 8, 2); put(36, "data"); int(40, 8000, 4)
}

/** A 2-second 64x64 H.264 MP4 (two frames of one colour): every rendered video's stand-in. */
internal val MP4: ByteArray = Base64.getDecoder().decode(
    "AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAAMHbW9vdgAAAGxtdmhkAAAAAAAAAAAAAAAAAAAD6AAAB9AAAQAAAQAAAAAAAAAAAAAAAAEAAAAA" +
        "AAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAAAlZ0cmFrAAAAXHRraGQAAAADAAAAAAAAAAAAAAAB" +
        "AAAAAAAAB9AAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAEAAAABAAAAAAAAkZWR0cwAAABxlbHN0AAAAAAAA" +
        "AAEAAAfQAAAAAAABAAAAAAHObWRpYQAAACBtZGhkAAAAAAAAAAAAAAAAAABAAAAAgABVxAAAAAAALWhkbHIAAAAAAAAAAHZpZGUAAAAAAAAAAAAAAABWaWRl" +
        "b0hhbmRsZXIAAAABeW1pbmYAAAAUdm1oZAAAAAEAAAAAAAAAAAAAACRkaW5mAAAAHGRyZWYAAAAAAAAAAQAAAAx1cmwgAAAAAQAAATlzdGJsAAAAuXN0c2QA" +
        "AAAAAAAAAQAAAKlhdmMxAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAAAAEAAQABIAAAASAAAAAAAAAABDExhdmMgbGlieDI2NAAAAAAAAAAAAAAAAAAAAAAAAAAA" +
        "GP//AAAAL2F2Y0MBQsAK/+EAF2dCwArZBCbARAAAAwAEAAADAAg8SJkgAQAFaMuDyyAAAAAQcGFzcAAAAAEAAAABAAAAFGJ0cnQAAAAAAAAAuAAAALgAAAAY" +
        "c3R0cwAAAAAAAAABAAAAAgAAQAAAAAAUc3RzcwAAAAAAAAABAAAAAQAAABxzdHNjAAAAAAAAAAEAAAABAAAAAgAAAAEAAAAcc3RzegAAAAAAAAAAAAAAAgAA" +
        "ACQAAAAKAAAAFHN0Y28AAAAAAAAAAQAAAzcAAAA9dWR0YQAAADVtZXRhAAAAAAAAACFoZGxyAAAAAAAAAABtZGlyYXBwbAAAAAAAAAAAAAAAAAhpbHN0AAAA" +
        "CGZyZWUAAAA2bWRhdAAAACBliIQFvEYoAAt7xwABQGjgACPbJycnXXXXXXXXXXXXgAAAAAZBmjgK+EY=",
)
