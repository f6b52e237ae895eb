package app.generatevideo.ui

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import backend.Backend
import com.amplifyframework.core.Amplify
import com.brilavio.shortx.StartApp
import com.brilavio.shortx.StartApp.Companion.settle

/** The create-video tests' steps: a new signed-in user opens the flow from the videos screen's add button. */
object CreateVideoFlow {
    lateinit var email: String

    /** Starts the app as a new user (with [credits] when given) and taps Add; returns the backend stand-in. */
    fun open(rule: ComposeTestRule, credits: Int? = null): Backend {
        email = "creator-${System.nanoTime()}@example.com"
        System.setProperty("shortx.auth.email", email)
        Amplify.Auth.signedIn = true
        val backend = StartApp.startBackend()
        StartApp.launch(rule)
        settle(rule)
        credits?.let { backend.setCredits(email, it) }
        click(rule, "Add")
        return backend
    }

    /** Taps the [index]th node showing [label] (a text or a content description). */
    fun click(rule: ComposeTestRule, label: String, index: Int = 0) {
        rule.onAllNodes(hasText(label).or(hasContentDescription(label)), useUnmergedTree = true)[index].performClick()
        rule.mainClock.advanceTimeBy(500) // the screens' short delays (a sheet opens 200 ms after a tap)
        settle(rule)
    }

    /** Types [text] into the [field]th text field on screen. */
    fun type(rule: ComposeTestRule, field: Int, text: String) {
        rule.onAllNodes(hasSetTextAction())[field].performTextInput(text)
        settle(rule)
    }

    fun close() {
        Amplify.Auth.signedIn = false
        System.clearProperty("shortx.auth.email")
    }
}
