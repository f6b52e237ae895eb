/*
 * Runs the app's data layer against a local Backend started for each test. Setup passes the
 * backend's URL and a signed-in account to the app through system properties, then builds a
 * UseCaseFactory whose providers supply the use cases and view models under test. Each test seeds
 * or reads the backend directly, drives the app objects and checks both sides. Teardown undoes the
 * setup so the next test starts clean.
 */
package app.billing2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics3.SubscribeToUserVideosUseCase
import app.analytics3.UserStateUseCase
import app.injection.DeleteVideoState
import app.injection.UseCaseFactory
import app.resource.Resource
import app.ui.lambdas.VideoDetailsViewModel
import app.ui.screens.BillingViewModel
import backend.Backend
import com.brilavio.shortx.StartKit
import com.amplifyframework.core.Amplify
import com.apollographql.apollo3.ApolloClient
import com.brilavio.shortx.domain.model.PurchaseInfo
import com.brilavio.shortx.domain.model.User
import com.brilavio.shortx.domain.model.Video
import io.customer.sdk.CustomerIO
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The data layer's jobs against the backend stand-in, through the app's own DI graph (the singleton
 * component and the view-model component), signed in as [email].
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val email = "data.layer@example.com"
    private val backend = Backend()
    private lateinit var useCases: UseCaseFactory

    @Before
    fun startBackendAndGraph() {
        // backend.start() returns the URL, which reaches the app through this property. It is set
        // before the factory below is built.
        System.setProperty("shortx.backend.url", backend.start())
        System.setProperty("shortx.auth.signedIn", "true")
        System.setProperty("shortx.auth.email", email)
        // What the app's start does before the graph is used: Amplify's session, Customer.io.
        val context = ApplicationProvider.getApplicationContext<Application>()
        Amplify.configure(context)
        CustomerIO.instance = CustomerIO("YOUR_SITE_ID", "YOUR_API_KEY")
        // The tests cast what this factory's providers return to the type they need.
        useCases = UseCaseFactory(DeleteVideoState(context))
    }

    @After
    fun stop() {
        (useCases.module.apolloClientProvider.get() as ApolloClient).close()
        StartKit.settleAnalytics(useCases.module)
        backend.stop()
        listOf("shortx.backend.url", "shortx.auth.signedIn", "shortx.auth.email").forEach(System::clearProperty)
    }

    @Test
    fun readsTheSignedInUserAndCredits() = runBlocking {
        backend.setCredits(email, 42)
        // observeUser can emit other states before the user arrives, so only the first Success
        // counts. The timeout turns a hang into a failure.
        val user = withTimeout(20_000) {
            (useCases.userStateUseCaseProvider.get() as UserStateUseCase).repository.observeUser()
                .filterIsInstance<Resource.Success<User>>().first().data!!
        }
        assertEquals(email, user.email)
        assertEquals(42, user.credits)
    }

    @Test
    fun aVideoAddedOnTheBackendReachesTheSubscription() = runBlocking {
        // Unlimited capacity means the collector never suspends on send.
        val lists = Channel<List<Video>>(Channel.UNLIMITED)
        val videos = (useCases.subscribeToUserVideosUseCaseProvider.get() as SubscribeToUserVideosUseCase)()
        val job = launch { videos.collect { if (it is Resource.Success) lists.send(it.data.orEmpty()) } }
        withTimeout(20_000) {
            // The first list only shows that the subscription is live. The video is added after
            // it, so the loop waits for a later list that holds the new uuid with its name.
            lists.receive()
            val uuid = backend.addVideo(email, name = "Fresh video")
            while (lists.receive().none { it.videoUuid == uuid && it.videoName == "Fresh video" }) Unit
        }
        // Cancelling the collector lets runBlocking return.
        job.cancel()
    }

    @Test
    fun deletingAVideoRemovesItOnTheBackend() = runBlocking {
        val uuid = backend.addVideo(email)
        val viewModel = useCases.videoDetailsViewModelProvider.get() as VideoDetailsViewModel
        withTimeout(20_000) { viewModel.deleteVideo(uuid) }
        assertTrue(viewModel.uiStateHolder.value.success)
        // After the delete is awaited, the view model must report success and the backend must no
        // longer hold the video.
        assertNull(backend.video(uuid))
    }

    @Test
    fun anUnpaidReceiptEndsInTheErrorState() = runBlocking {
        val viewModel = useCases.billingViewModelProvider.get() as BillingViewModel
        val purchase = PurchaseInfo("GPA.1", "com.brilavio.shortx", "com.brilavio.shortx.100", 0L, 1, "unpaid-token", 1, false)
        // The first non-Loading state is the outcome. It must be an Error, and the backend must
        // have been asked to check exactly one receipt.
        val result = withTimeout(20_000) { viewModel.purchaseStore(purchase).first { it !is Resource.Loading } }
        // The result's text is the assertion message, so a wrong state shows what came back.
        assertTrue(result.toString(), result is Resource.Error)
        assertEquals(1, backend.receiptChecks.size)
    }
}
