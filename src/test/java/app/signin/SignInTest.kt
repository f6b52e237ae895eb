package app.signin

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.amplifyframework.core.Amplify
import com.brilavio.shortx.StartKit
import io.customer.sdk.CustomerIO
import com.brilavio.shortx.StartApp
import com.brilavio.shortx.StartApp.Companion.launch
import com.brilavio.shortx.StartApp.Companion.settle
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Google sign-in from the start: the sign-in screen's button through the Amplify stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun clearSettings() {
        System.clearProperty("shortx.auth.email")
    }

    @Test
    fun aFailedSignInLeavesTheSignInScreenReady() {
        // No account chosen: the stand-in's sign-in fails.
        System.setProperty("shortx.auth.email", "")
        launch(rule)
        settle(rule)
        rule.onNodeWithText("Continue with Google").performClick()
        settle(rule)
        // The sign-in ran and failed (logged); the screen is back with its button.
        assertTrue(ShadowLog.getLogs().any { "Sign in cancelled" in it.msg })
        assertFalse(Amplify.Auth.signedIn)
        assertTrue(visibleTexts(rule).toString(), "Continue with Google" in visibleTexts(rule))
    }

    @Test
    fun signingInShowsTheVideosAndIdentifiesTheUserToBothTrackers() {
        val email = "new.user@example.com"
        System.setProperty("shortx.auth.email", email)
        val amplitude = StartKit.amplitudeEvents()
        launch(rule)
        settle(rule)
        rule.onNodeWithText("Continue with Google").performClick()
        settle(rule)
        assertTrue(visibleTexts(rule).toString(), visibleTexts(rule).any { "Profile Photo" in it })
        // Once signed in, the user's subscription reaches the backend and the user is identified.
        val customerIo = CustomerIO.instance()
        assertTrue(StartKit.waitFor { customerIo.identifier != null && "application_installed_android" in amplitude })
        val uuid = StartApp.startBackend().user(email)!!["user_uuid"]
        assertEquals(uuid, customerIo.identifier)
        assertEquals(email, customerIo.attributes["email"])
        assertTrue(customerIo.events.any { it.first == "application_installed_android" })
        // Amplitude stores the user id on its own thread.
        assertTrue(StartKit.waitFor { StartKit.session().tracker.getUserId() == uuid })
    }
}
