package app.billing2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.injection.DeleteVideoState
import app.injection.UseCaseFactory
import app.resource.Resource
import app.ui.screens.BillingViewModel
import com.amplifyframework.core.Amplify
import com.brilavio.shortx.StartKit
import com.brilavio.shortx.domain.model.PurchaseInfo
import io.customer.sdk.CustomerIO
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The receipt check's request-error path (ErrorHandlingFlow's catch handing the failure to
 * ResultHandler): a backend that can't be reached ends the check in an error, logged, not a crash.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseSaverTest {
    @After
    fun clearSettings() = listOf("shortx.backend.url", "shortx.auth.signedIn").forEach(System::clearProperty)

    @Test
    fun anUnreachableBackendEndsTheCheckInAnError() = runBlocking {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("shortx.backend.url", "http://127.0.0.1:$port/v1/graphql")
        System.setProperty("shortx.auth.signedIn", "true")
        val context = ApplicationProvider.getApplicationContext<Application>()
        Amplify.configure(context)
        CustomerIO.instance = CustomerIO("YOUR_SITE_ID", "YOUR_API_KEY")
        val graph = DeleteVideoState(context)
        val viewModel = UseCaseFactory(graph).billingViewModelProvider.get() as BillingViewModel
        val purchase = PurchaseInfo("GPA.1", "com.brilavio.shortx", "com.brilavio.shortx.100", 0L, 1, "token", 1, false)
        val result = withTimeout(20_000) { viewModel.purchaseStore(purchase).first { it !is Resource.Loading } }
        assertTrue(result is Resource.Error)
        assertEquals("Failed to execute GraphQL http network request", result.message)
        // The view model's billing setup logs its own failure (no billing service) at its own pace.
        assertTrue("server_purchase_fail" in CustomerIO.instance!!.events.map { it.first })
        StartKit.settleAnalytics(graph)
    }
}
