/*
 * Builds the automation view model through the use-case factory over a real app graph, waits for
 * its music and template lists to load from the backend, then sets a template, a music id and a
 * volume and checks the recipe that buildAutomationRecipe returns. The backend, Amplify's
 * signed-in state and a Customer.io instance are set up before the graph is built. At the end the
 * test signs out and waits for the graph's Amplitude client to finish starting, so its start-up
 * check can't run after the sandbox is torn down.
 */
package app.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.injection.DeleteVideoState
import app.injection.UseCaseFactory
import com.brilavio.shortx.StartApp
import com.brilavio.shortx.StartKit
import com.amplifyframework.core.Amplify
import io.customer.sdk.CustomerIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The recipe the generate request carries, built from the view model's choices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutomationViewModelTest {
    @Test
    fun theChosenMusicReplacesTheTemplatesTrackAtTheVolumeRoundedToHundredths() {
        StartApp.startBackend()
        val context = ApplicationProvider.getApplicationContext<Application>()
        Amplify.configure(context)
        Amplify.Auth.signedIn = true
        CustomerIO.instance = CustomerIO("YOUR_SITE_ID", "YOUR_API_KEY")
        val graph = DeleteVideoState(context)
        val viewModel = UseCaseFactory(graph).templateAutomationViewModelProvider.get() as AutomationViewModel
        // Polls for up to 20 seconds, idling the main looper every 50 ms, until both lists are
        // non-empty; if either is still empty when time runs out, the templates[0] lookup below
        // throws.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end &&
            (viewModel.backgroundMusicFlow.value.backgroundMusics.isEmpty() || viewModel.templatesFlow.value.templates.isEmpty())) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        // Choosing the first loaded template keeps the test from depending on any particular
        // template's id.
        viewModel.selectedTemplateUuidState.value = viewModel.templatesFlow.value.templates[0].templateUuid
        viewModel.selectedMusicIdState.value = 3
        // 0.237 rounded to hundredths is 0.24, which the track's volume must then equal exactly
        // (delta 0.0).
        viewModel.musicVolumeState.value = 0.237f
        val recipe = AutomationViewModel.buildAutomationRecipe(viewModel, "", "A script")!!

        // single() also checks that the chosen music replaces the template's tracks rather than
        // sitting beside them: a second track fails here.
        val track = recipe.baseVisualSchema!!.audios!!.audioTracks!!.single()
        assertTrue(track.src!!, track.src!!.endsWith("music-3.wav"))
        assertEquals(0.24, track.volume!!, 0.0)
        assertEquals("A script", recipe.scriptInstructions!!.rawTranscript)
        // Resets the sign-in flag this test set, then waits for the Amplitude client as described
        // above.
        Amplify.Auth.signedIn = false
        StartKit.settleAnalytics(graph)
    }
}
