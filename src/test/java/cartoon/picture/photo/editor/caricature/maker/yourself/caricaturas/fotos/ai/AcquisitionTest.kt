/*
 * Robolectric tests of how the app's acquisition source is decided and what depends on it.
 * PlayStoreCampaignApplication registers a Play Store package whose install-referrer service
 * answers with a campaign referrer before the app starts. AcquisitionTest then expects CAMPAIGN,
 * the tricky-paywall path for the drawn group, and no web2app click data. The other two classes
 * run the app's regular application and hand AppsFlyer conversion data to its registered listener.
 * A non-organic web2app answer must post the click, then the events queued so far in order, to a
 * LoopbackServer; an organic one must post no click.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import app.databinding2.FeedBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test.TrickyPaywallTest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test.TrickyPaywallTestGroup
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.TrickyFragment
import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionType
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.elvalia.web2applib.Web2App
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.ReporterConfig
import net.elvalia.analyticslib.eventbox.ReporterData
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LoopbackServer

/**
 * The device's Play Store, with its install-referrer service answering a campaign referrer (the
 * form an ad network's encrypted referrer has: nonce and data), set up before the app is created.
 */
class PlayStoreCampaignApplication : ToonArtApplication() {

    /**
     * Answers the app's referrer request in process with a fixed Bundle. The test expects this
     * referrer to give CAMPAIGN and no click id.
     */
    private class ReferrerService : IGetInstallReferrerService.Stub() {
        override fun c(request: Bundle) = Bundle().apply {
            putString("install_referrer", "utm_source=apps.facebook.com&utm_content={\"source\":{\"data\":\"d1\",\"nonce\":\"n1\"}}")
            putLong("referrer_click_timestamp_seconds", 1)
            putLong("install_begin_timestamp_seconds", 2)
        }
    }

    /**
     * The package, service, intent filter and binder are set up before super.onCreate, so they
     * already exist when the app's startup runs.
     */
    override fun onCreate() {
        val action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packageManager = shadowOf(packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = service.packageName
            longVersionCode = 83_000_000
            applicationInfo = ApplicationInfo().apply { packageName = service.packageName }
        })
        packageManager.addServiceIfNotPresent(service)
        // With the service and its filter registered, resolving the bind action finds the Play
        // Store component.
        packageManager.addIntentFilterForService(service, IntentFilter(action))
        // A bind with this intent and component connects to ReferrerService's binder directly.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(Intent(action).setComponent(service), service, ReferrerService())
        super.onCreate()
        // A device's main thread takes the Play Store's answer as it comes, while the app waits for it (at most 5 s)
        AppRun.waitFor(100, "acquisition") { runBlocking { Acquisition.flow().first() }.type != AcquisitionType.UNKNOWN }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayStoreCampaignApplication::class)
class AcquisitionTest {

    companion object {
        /**
         * One server serves the whole class. JUnit calls BeforeClass and AfterClass methods
         * statically, hence JvmStatic in the companion.
         */
        private val server = LoopbackServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.close()
    }

    @Test
    fun aCampaignReferrerMakesACampaignUserWithTheCampaignPaywall() {
        val container = AppRun.startToFeed()
        // Polls until the acquisition leaves UNKNOWN, so the assertion below reads a settled type.
        AppRun.waitFor(100, "acquisition") { runBlocking { Acquisition.flow().first() }.type != AcquisitionType.UNKNOWN }
        assertEquals(AcquisitionType.CAMPAIGN, runBlocking { Acquisition.flow().first() }.type)
        // Campaign users alone are drawn into the tricky-paywall test (by the clock: either group)
        AppRun.waitFor(100, "tricky group") { TrickyPaywallTest.currentGroup != null }
        // The group is read once here and decides which branch of checks runs.
        val group = TrickyPaywallTest.currentGroup!!
        val events = mutableListOf<EventRequest>()
        // Only events sent after this call are collected; the reporter appends each request to
        // events.
        EventBox.instance!!.addReporter(
            ReporterConfig(ReporterConfig.ReporterType.CustomReporterType(ReporterData { events += it }), emptyList(), emptyList())
        )
        val feed = container.getCurrentFragment() as FeedFragment
        FeedBinding.bind(feed.requireView()).proHolder.layoutBecomePro.performClick()
        AppRun.idle()
        // The TEST group must land on TrickyFragment. The other group must log exactly one
        // proView, with paywall paid2 and its group id, since single throws on none or several.
        if (group == TrickyPaywallTestGroup.TEST) {
            assertTrue(container.getCurrentFragment() is TrickyFragment)
        } else {
            val view = events.single { it.eventName == "proView" }
            assertEquals("paid2", view.eventData["paywallId"])
            assertEquals(group.testGroupID, view.eventData["tricky_paywall_test"])
        }
        // The referrer gives no click id: web2app hands on no click
        assertNull(runBlocking { Web2App.instance!!.appsflyerHelper.getAfSubData() })
    }
}

/** AppsFlyer's part, as its SDK plays it when its servers answer: [data] to the conversion listener the app registered. */
private fun appsFlyerAnswers(data: Map<String, Any>) {
    // Reflection finds the one public field of AppsFlyerLib's class typed as the conversion
    // listener; single throws if there is none or more than one.
    val sdk = AppsFlyerLib.getInstance()
    val listener = sdk.javaClass.fields.single { it.type == AppsFlyerConversionListener::class.java }.get(sdk) as AppsFlyerConversionListener
    // The listener is given a mutable copy of the map.
    listener.onConversionDataSuccess(data.toMutableMap())
}

/** A device without a campaign install referrer: AppsFlyer's conversion data decides. */
@RunWith(RobolectricTestRunner::class)
class AppsFlyerAcquisitionTest {

    companion object {
        /**
         * Same per-class server set-up as in AcquisitionTest.
         */
        private val server = LoopbackServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.close()
    }

    @Test
    fun aWebCampaignUsersClickIsPostedThenItsQueuedEventsOnceEachInOrder() {
        val container = AppRun.startToFeed()
        // Events queue up until the click is posted
        FeedBinding.bind(container.getCurrentFragment()!!.requireView()).proHolder.layoutBecomePro.performClick()
        AppRun.idle()
        // Backing out of the paywall and opening the first feed item queues feed_item_clicked
        // after proView, while no conversion data has arrived yet.
        container.onBackPressed()
        AppRun.feedRow(container, 1).findViewById<View>(R.id.cardViewFirst).performClick()
        AppRun.idle()
        val queued = Web2App.instance!!.eventQueueController.eventQueue.value
        assertTrue(queued.toString(), "proView" in queued && "feed_item_clicked" in queued)
        // Non-organic web2app data whose af_sub1, click-1, is the click id the server must
        // receive.
        appsFlyerAnswers(mapOf("af_status" to "Non-organic", "af_sub1" to "click-1", "campaign" to "web", "media_source" to "web2app"))
        AppRun.waitFor(100, "click post") { server.campaignEvents.isNotEmpty() }
        assertEquals("click-1", server.campaignEvents.single().get("click_id").asString)
        // Waits for at least queued.size events, as more may follow. Only the first queued.size
        // are compared, in order.
        AppRun.waitFor(100, "queued events posted") { server.clientEvents.size >= queued.size }
        assertEquals(queued, server.clientEvents.take(queued.size).map { it.get("event_name").asString })
    }
}

/** An organic user, in a class of its own: the acquisition is stored once for the process. */
@RunWith(RobolectricTestRunner::class)
class OrganicAcquisitionTest {

    /**
     * A new server for each test, closed after each one.
     */
    private val server = LoopbackServer().start()

    @After
    fun tearDown() = server.close()

    @Test
    fun anOrganicUserPostsNoClick() {
        AppRun.startToFeed()
        // Organic data carries no af_sub1.
        appsFlyerAnswers(mapOf("af_status" to "Organic"))
        assertNull(runBlocking { Web2App.instance!!.appsflyerHelper.getAfSubData() })
        assertEquals(AcquisitionType.ORGANIC, runBlocking { Acquisition.flow().first() }.type)
        // The campaign click endpoint must not appear among the requests the server saw.
        assertFalse("POST /v1/campaign" in server.requests)
    }
}
