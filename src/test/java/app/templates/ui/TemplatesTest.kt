package app.templates.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.generatevideo.ui.CreateVideoFlow
import app.generatevideo.ui.CreateVideoFlow.click
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Choosing a template: the stand-in's templates in the pager, the FAQ and grid sheets, Customize. */
@RunWith(RobolectricTestRunner::class)
class TemplatesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun close() = CreateVideoFlow.close()

    @Test
    fun templatesWithSheetsThenCustomizeOpensTheCaptionStyles() {
        CreateVideoFlow.open(rule)
        assertTrue(visibleTexts(rule).toString(), "Scary Stories" in visibleTexts(rule) && "Use template" in visibleTexts(rule))

        click(rule, "Navigate Back", 2) // the top bar's info icon
        assertTrue(visibleTexts(rule).toString(), visibleTexts(rule).any { it.startsWith("What can I customize") })
        click(rule, "Close sheet")

        click(rule, "Navigate Back", 1) // the top bar's grid icon
        assertTrue(visibleTexts(rule).toString(), listOf("Fun Facts", "Scary Stories", "History Shorts").all { it in visibleTexts(rule) })
        click(rule, "History Shorts", visibleTexts(rule).count { it == "History Shorts" } - 1)

        // The template seeds the caption style, so the preview button shows at once.
        click(rule, "Customize")
        assertTrue(visibleTexts(rule).toString(), "Preview Selected Style" in visibleTexts(rule))
        assertTrue(visibleTexts(rule).toString(), visibleTexts(rule).count { it == "[Caption Style Thumbnail]" } == 3)
    }
}
