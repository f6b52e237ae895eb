/*
 * Tests the credits purchase screen under Robolectric. The class signs in once by system
 * properties set before the app is created, and the backend's balance is reset to 100 before each
 * test. On this runner the Play Billing client finds no billing service. One test checks what the
 * screen shows and the failure event recorded by CustomerIO. The other pulls the app's
 * PurchaseManager from its singleton component, swaps its billing client for StoreConsumes, and
 * feeds purchases straight into onPurchasesUpdated. Each purchase then passes through consume and
 * the backend's receipt check, and the toast, balance and dialog count are asserted.
 */
package app.ui.screens

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.billing2.PurchaseManager
import app.injection.SingletonComponent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.brilavio.shortx.ShortXApp
import com.brilavio.shortx.StartApp.Companion.launch
import com.brilavio.shortx.StartKit
import com.brilavio.shortx.StartApp.Companion.settle
import com.brilavio.shortx.StartApp.Companion.startBackend
import com.brilavio.shortx.StartApp.Companion.visibleTexts
import io.customer.sdk.CustomerIO
import java.math.BigDecimal
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Buying credits, signed in with 100 credits: the screen on the store's answer (no store here: the
 * real client finds no billing service), and purchase updates handed to the app's own listener.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseCreditsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val backend = startBackend()

    /**
     * Resetting to 100 before each test keeps the 100 → 600 arithmetic below independent of test
     * order.
     */
    @Before
    fun seedCredits() = backend.setCredits(EMAIL, 100)

    /** From the start, signed in, to the videos; their credits button opens the screen. */
    private fun openScreen() {
        launch(rule)
        settle(rule)
        // The credits button is found by its label, which is the balance, so this depends on the
        // reset above.
        rule.onNodeWithText("100").performClick()
        settle(rule)
    }

    @Test
    fun opensAndShowsTheStoresAnswer() {
        openScreen()
        // The whole visible text list is compared, so any product or price on screen would fail
        // it.
        assertEquals(listOf("[Back]", "Get credits", "100"), visibleTexts(rule))
        // The event must match exactly, including the error text and app_version.
        assertTrue(CustomerIO.instance!!.events.toString(), "client_purchase_fail" to mapOf(
            "error" to "Error setting up billing: Billing service unavailable on device.", "platform" to "android", "app_version" to "1.8"
        ) in CustomerIO.instance!!.events)
    }

    @Test
    fun aPurchaseRunsThroughConsumeAndTheBackendsCheck() {
        openScreen()
        // This goes from the application to its generated singleton component, gets
        // billingRepositoryProvider and casts the result to PurchaseManager.
        val manager = ((ApplicationProvider.getApplicationContext<Application>() as ShortXApp).componentManager
            .generatedComponent() as SingletonComponent).module.billingRepositoryProvider.get() as PurchaseManager
        // The store consumes what it sold: a double of the client answers consume, the rest is the real client.
        PurchaseManager::class.java.getDeclaredField("billingClient\$delegate").apply { isAccessible = true }
            .set(manager, lazyOf(StoreConsumes(manager.billingClient)))

        // The unpaid token fails the backend check: the test expects the verify-failure toast, the
        // token in the last receipt check, credits still 100 and no dialog.
        manager.onPurchasesUpdated(OK, listOf(purchase("unpaid-token")))
        settle(rule)
        assertEquals("The purchase could not be verified", ShadowToast.getTextOfLatestToast())
        assertTrue("unpaid-token" in backend.receiptChecks.last())
        assertEquals(BigDecimal(100), backend.user(EMAIL)!!["credits"])
        assertTrue(visibleTexts(rule).toString(), "100" in visibleTexts(rule))
        rule.onAllNodes(isDialog()).assertCountEquals(0)

        // Marking the token paid lets the check pass: 100 + 500 credits = 600, shown both on the
        // backend and on screen.
        backend.setReceiptPaid("paid-token")
        manager.onPurchasesUpdated(OK, listOf(purchase("paid-token")))
        settle(rule)
        assertEquals("Purchase verified: 500 credits added", ShadowToast.getTextOfLatestToast())
        assertEquals(BigDecimal(600), backend.user(EMAIL)!!["credits"])
        assertTrue(visibleTexts(rule).toString(), "600" in visibleTexts(rule))
        rule.onAllNodes(isDialog()).assertCountEquals(0)
    }

    /**
     * This builds a Purchase from order JSON and a signature string. The Purchase constructor
     * parses the JSON, so malformed text throws here.
     */
    private fun purchase(token: String) = Purchase(
        """{"orderId":"GPA.$token","packageName":"com.brilavio.shortx","productId":"com.brilavio.shortx.500",""" +
            """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"$token","quantity":1,"acknowledged":false}""",
        "signature"
    )

    /** The Play client with the store's answer to consume: consumed. */
    class StoreConsumes(private val real: BillingClient) : BillingClient() {
        // This answers synchronously on the caller's thread with OK and the same token, without
        // calling the real client.
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
            listener.onConsumeResponse(OK, params.purchaseToken)

        // Every other member forwards to the real client, so connection state and queries behave
        // as on a device with no billing service.
        override fun getConnectionState() = real.connectionState
        override fun isFeatureSupported(feature: String) = real.isFeatureSupported(feature)
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = real.launchBillingFlow(activity, params)
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) =
            real.showAlternativeBillingOnlyInformationDialog(a, l)
        override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) =
            real.showExternalOfferInformationDialog(a, l)
        override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = real.showInAppMessages(a, p, l)
        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) = real.acknowledgePurchase(p, l)
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) =
            real.createAlternativeBillingOnlyReportingDetailsAsync(l)
        override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) =
            real.createExternalOfferReportingDetailsAsync(l)
        override fun endConnection() = real.endConnection()
        override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = real.getBillingConfigAsync(p, l)
        override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) =
            real.isAlternativeBillingOnlyAvailableAsync(l)
        override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = real.isExternalOfferAvailableAsync(l)
        override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) = real.queryProductDetailsAsync(p, l)
        override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) =
            real.queryPurchaseHistoryAsync(p, l)
        // The deprecated overloads are forwarded as well, since BillingClient declares them
        // abstract too.
        @Deprecated("") override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) = real.queryPurchaseHistoryAsync(t, l)
        override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) = real.queryPurchasesAsync(p, l)
        @Deprecated("") override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) = real.queryPurchasesAsync(t, l)
        @Deprecated("") override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = real.querySkuDetailsAsync(p, l)
        override fun startConnection(listener: BillingClientStateListener) = real.startConnection(listener)
        override fun isReady() = real.isReady
    }

    companion object {
        const val EMAIL = "buyer@example.com"
        /**
         * Response code 0 is BillingClient.BillingResponseCode.OK.
         */
        val OK: BillingResult = BillingResult.newBuilder().setResponseCode(0).build()

        /** Signed in as [EMAIL]: the start settings, read when the app is created. */
        @JvmStatic
        @BeforeClass
        fun signIn() {
            // These run in @BeforeClass because the app reads them when it is created, before
            // either test launches it.
            System.setProperty("shortx.auth.signedIn", "true")
            System.setProperty("shortx.auth.email", EMAIL)
        }

        /**
         * This runs once after both tests, so the sign-in properties hold for the whole class.
         */
        @JvmStatic
        @AfterClass
        fun clearSettings() = StartKit.clearSettings()
    }
}
