/*
 * Checks two things against a LoopbackServer prepared before the application is created. First,
 * that a Remote Config value the server serves replaces the app's default. Second, that tapping
 * continue on the paywall opened from the feed's pro card sends a proScreenAppsflyer event
 * carrying its source and paywall type to a reporter added to EventBox. The server is built in the
 * companion's initialiser and its inter_period is set in @BeforeClass.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import app.databinding2.FeedBinding
import app.databinding2.PaywallBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.ReporterConfig
import net.elvalia.analyticslib.eventbox.ReporterData
import org.junit.AfterClass
import store.result.PurchaseState
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LoopbackServer

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    companion object {
        // The application fetches Remote Config as it is created, before a test's own @Before
        private val server = LoopbackServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // start() returns the server itself, so the value is in place before any test starts
            // the app.
            server.start().remoteConfig["inter_period"] = "42"
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.close()
    }

    @Test
    fun aFetchedRemoteValueOverridesTheDefault() {
        AppRun.startToFeed()
        val remoteConfig = RemoteConfigHolder.remoteConfig!!
        // The fetch completes off the test thread. This polls up to 100 times, idling the app and
        // sleeping 50 ms between checks, and stops checking once the value arrives.
        repeat(100) { if (remoteConfig.getString("inter_period") != "42") { AppRun.idle(); Thread.sleep(50) } }
        assertEquals("42", remoteConfig.getString("inter_period"))
    }

    @Test
    fun aPurchaseAttemptIsLoggedToTheReporters() {
        val container = AppRun.startToFeed()
        val events = mutableListOf<EventRequest>()
        // The reporter keeps whole requests rather than names, so the event data can be checked.
        EventBox.instance!!.addReporter(
            ReporterConfig(ReporterConfig.ReporterType.CustomReporterType(ReporterData { events += it }), emptyList(), emptyList())
        )
        val feed = container.getCurrentFragment() as FeedFragment
        FeedBinding.bind(feed.requireView()).proHolder.layoutBecomePro.performClick()
        AppRun.idle()
        val paywall = container.getCurrentFragment() as PaywallFragment
        val binding = PaywallBinding.bind(paywall.requireView())
        // Continue is tapped only once the yearly price text has been filled in.
        AppRun.waitFor(60, "prices") { binding.tvYearlySubTitle.text.isNotEmpty() }
        // The continue tap: the attempt is logged, then the store sheet opens (and closes unpaid)
        binding.btnContinue.performClick()
        AppRun.waitFor(60, "purchase") { paywall.viewModel.uiState.value.purchaseResultState is PurchaseState.Purchased }
        // single fails if the event was sent zero times or more than once.
        val attempt = events.single { it.eventName == "proScreenAppsflyer" }
        // A purchase started from the feed's pro card is logged with source "Feed" and paywall
        // type "organic".
        assertEquals("Feed", attempt.eventData["source"])
        assertEquals("organic", attempt.eventData["paywall_type"])
    }
}
