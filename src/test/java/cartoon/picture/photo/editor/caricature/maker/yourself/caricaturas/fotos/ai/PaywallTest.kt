package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.databinding2.FeedBinding
import app.databinding2.PaywallBinding
import app.ui.paywall.PaywallScreenBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test.TrickyPaywallTest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test.TrickyPaywallTestGroup
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.products.CountryCodes
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.TrickyFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.InsetsManager
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import com.elvalia.appchecklib.AppCheck
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import server.LoopbackServer
import store.result.PurchaseState

private fun waitFor(condition: () -> Boolean) = AppRun.waitFor(60, condition = condition)

/** The feed's "become pro" card, as the user taps it. */
private fun tapProCard(container: ContainerActivity) {
    val feed = container.getCurrentFragment() as FeedFragment
    FeedBinding.bind(feed.requireView()).proHolder.layoutBecomePro.performClick()
    AppRun.idle()
}

private fun systemBars(top: Int) =
    WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, top, 0, 0)).build()

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    /**
     * The loading spinners animate for ever: with frames drawn as the clock reaches them (not at
     * once, each moving the clock on) the main looper can idle for a given time.
     */
    @Before
    fun framesOnTheClock() = ShadowChoreographer.setPaused(true)

    companion object {
        lateinit var server: LoopbackServer

        /** Before the application starts its clients: app check answers a country outside CountryCodes. */
        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoopbackServer().start().apply { country = "TR" }
        }

        @AfterClass @JvmStatic
        fun closeServer() = server.close()
    }

    @Test
    fun paywallSellsUnpaidThenRecordedPurchaseMakesPro() {
        val container = AppRun.startToFeed()
        // App check's country (kept from an earlier start in the same run, if any) picks the weekly product
        var country: String? = null
        waitFor { country = runBlocking { withTimeoutOrNull(100) { AppCheck.flow().first() } }?.country; country != null }
        // With insets an earlier screen kept, later ones (a rotation) still reach the paywall
        InsetsManager.windowInsets = systemBars(top = 24)
        tapProCard(container)
        val paywall = container.getCurrentFragment() as PaywallFragment
        val binding = PaywallBinding.bind(paywall.requireView())
        ViewCompat.dispatchApplyWindowInsets(paywall.requireView(), systemBars(top = 48))
        assertEquals(48, (binding.spaceTop.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        waitFor { binding.tvYearlySubTitle.text.toString() == "$39.99 / year" }
        assertEquals(if (country in CountryCodes.countryCodes) "$9.99 / week" else "$7.99 / week", binding.tvWeeklySubTitle.text.toString())

        // The store sheet closes without paying: the paywall stays
        binding.btnContinue.performClick()
        waitFor { paywall.viewModel.uiState.value.purchaseResultState is PurchaseState.Purchased }
        assertTrue((paywall.viewModel.uiState.value.purchaseResultState as PurchaseState.Purchased).purchaseResult is ProcessResult.Cancelled)
        assertSame(paywall, container.getCurrentFragment())

        binding.tvRestore.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == container.getString(R.string.no_active_subscription) }
        assertFalse(runBlocking { PayBoxInstance.getDataFlow().first().isPro() })

        // A purchase the test records in the store and on the verification server
        StandInBillingClient.recordPurchase(container.packageName, "yearly3999", "token-paywall-test")
        server.recordPurchase("token-paywall-test", "yearly3999")
        binding.tvRestore.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == container.getString(R.string.subscription_restored) }
        assertTrue(runBlocking { PayBoxInstance.getDataFlow().first().isPro() })
        val feed = container.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().first()
        waitFor { FeedBinding.bind(feed.requireView()).proHolder.layoutBecomePro.visibility == View.GONE }
    }
}

/** The tricky-paywall test group, in a country of CountryCodes. */
@RunWith(RobolectricTestRunner::class)
class TrickyPaywallGroupTest {

    companion object {
        lateinit var server: LoopbackServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoopbackServer().start().apply { country = "US" }
        }

        @AfterClass @JvmStatic
        fun closeServer() = server.close()
    }

    @Before
    fun framesOnTheClock() = ShadowChoreographer.setPaused(true)

    @After
    fun noGroup() {
        TrickyPaywallTest.currentGroup = null
    }

    @Test
    fun trickyGroupGetsTrickyPaywallWithCountryWeeklyUnpaid() {
        val container = AppRun.startToFeed()
        // The weekly product follows the country app check answers with
        waitFor { runBlocking { withTimeoutOrNull(100) { AppCheck.flow().first() } }?.country == "US" }
        TrickyPaywallTest.currentGroup = TrickyPaywallTestGroup.TEST
        tapProCard(container)
        val tricky = container.getCurrentFragment() as TrickyFragment
        waitFor { tricky.childFragmentManager.fragments.any { it is TrickyPaywallFragment } }
        val paywall = tricky.childFragmentManager.fragments.first { it is TrickyPaywallFragment }
        val request = paywall.requireArguments().getParcelable<TrickyPaywallFragmentRequest>("ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST")!!
        assertEquals("weekly999", request.productInfo?.primaryProductId)
        assertEquals("yearly3999", request.productInfo?.secondaryProductId)
        waitFor { paywall.view != null }

        // The store's two products loaded: the switch's trial product is offered
        val binding = PaywallScreenBinding.bind(paywall.requireView())
        waitFor { binding.btnContinue.text.toString() == container.getString(R.string.paywalllib_start_free_trial) }
        // The store sheet closes without paying: the purchase ends and the paywall stays
        assertEquals("2", binding.btnContinue.tag)
        binding.btnContinue.performClick()
        waitFor { binding.loadingContainer.visibility == View.GONE }
        assertSame(tricky, container.getCurrentFragment())
        binding.tvRestore.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == container.getString(R.string.no_active_subscription) }
        assertTrue(paywall.isAdded)
        // Closed: back to the feed
        binding.imgClose.performClick()
        AppRun.idle()
        assertTrue(container.getCurrentFragment() is FeedFragment)
    }
}
