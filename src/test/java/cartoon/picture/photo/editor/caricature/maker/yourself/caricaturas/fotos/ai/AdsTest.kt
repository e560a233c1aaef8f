package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FeedBinding
import app.databinding2.MileTiaBaseBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding.FragmentSettingsBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragment
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.adlib.AdManagerHolder
import com.elvalia.adlib.formats.banner.AdBannerView
import com.elvalia.cartoonlib.data.ToonDownloadManager
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.edit.EditFragment
import com.elvalia.cartoonlib.ui.eraser.EraserFragment
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.StandardPageFragment
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.tabs.TabLayout
import config.AppConfig
import java.time.Duration
import net.elvalia.analyticslib.eventbox.EventBox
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prostatus.NetworkUtils
import server.LoopbackServer

/** The events EventBox sends from now on, by name. */
private fun recordEvents(): MutableList<String> {
    val events = mutableListOf<String>()
    EventBox.instance!!.addReporter(
        ReporterConfig(ReporterConfig.ReporterType.CustomReporterType(ReporterData { events += it.eventName }), emptyList(), emptyList())
    )
    return events
}

/** The feed's first card, as the user taps it. */
private fun openFirstItem(container: ContainerActivity) {
    val feed = container.getCurrentFragment() as FeedFragment
    val list = FeedBinding.bind(feed.requireView()).feedRecyclerView
    // A changed feed (the pro card goes for a pro user) has its cards again after the next layout
    AppRun.waitFor(10, "feed cards") { list.findViewHolderForAdapterPosition(0) != null }
    (list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0).performClick()
    AppRun.idle(2)
}

/** The full-screen ad [intent] opens, closed by the user. */
private fun closeAd(intent: Intent) {
    assertEquals(AdActivity::class.java.name, intent.component?.className)
    val ad = Robolectric.buildActivity(AdActivity::class.java, intent).setup()
    ad.get().finish()
    ad.pause().stop().destroy()
}

/**
 * The ad manager and the pro flag it reads are kept by the process: the last test's (bound to
 * that test's application, its ads already loaded or its user pro) goes, so the next start makes
 * its own.
 */
private fun freshAds() {
    AdManagerHolder.adManager = null
    NetworkUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    AppConfig::class.java.getDeclaredField("preferences").apply { isAccessible = true }.set(AppConfig, null)
}

private fun View.layOut(width: Int, height: Int) {
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, width, height)
}

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    companion object {
        lateinit var server: LoopbackServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoopbackServer().start()
        }

        @AfterClass @JvmStatic
        fun closeServer() = server.close()
    }

    @After
    fun tearDown() {
        freshAds()
        MobileAds.setLoadFailure(false)
        // The cartoon client outlives a test
        ToonDownloadManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun splashShowsTheAppOpenAdAndOpeningAnItemAnInterstitial() {
        val container = AppRun.startToFeed()
        assertTrue(AppRun.appOpenShown)
        val events = recordEvents()
        // No interstitial within the inter period (5 s by default) of the app-open ad, which runs on the wall clock
        Thread.sleep(5000)
        openFirstItem(container)
        assertEquals(AdActivity::class.java.name, shadowOf(container).nextStartedActivity?.component?.className)
        assertTrue(events.toString(), "feed_card_click" in events)
    }

    @Test
    fun failedLoadsLetTheSplashAndTheItemGoOn() {
        MobileAds.setLoadFailure(true)
        val container = AppRun.startToFeed()
        assertFalse(AppRun.appOpenShown)
        Thread.sleep(5000)
        openFirstItem(container)
        assertNull(shadowOf(container).nextStartedActivity)
        assertTrue(container.getCurrentFragment() is MediaSelectionFragment)
    }

    /** A start with a photo in the media store, which the gallery may show. */
    private fun startWithPhoto(): ContainerActivity {
        MediaStoreProvider.withPhoto()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        return AppRun.startToFeed()
    }

    /** The media store's photo, as the user picks it in the gallery. */
    private fun pickThePhoto(container: ContainerActivity) {
        val grid = (container.getCurrentFragment() as MediaSelectionFragment).requireView()
            .findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
        AppRun.waitFor(60, "gallery") { grid.layoutManager?.findViewByPosition(0) != null }
        grid.layoutManager!!.findViewByPosition(0)!!.performClick()
    }

    /** The feed's 3D cartoon card, the photo picked: the edit screen once processed. */
    private fun openMileTiaEdit(container: ContainerActivity): MileTiaEditFragment {
        AppRun.feedRow(container, 1).findViewById<View>(R.id.cardViewFirst).performClick()
        AppRun.idle(2)
        pickThePhoto(container)
        AppRun.waitFor(60, "edit screen") { container.getCurrentFragment() is MileTiaEditFragment }
        return container.getCurrentFragment() as MileTiaEditFragment
    }

    @Test
    fun mileTiaEditorShowsTheBannerAndLogsItsPaidImpression() {
        val container = startWithPhoto()
        val events = recordEvents()
        val banner = openMileTiaEdit(container).requireView().findViewById<AdBannerView>(R.id.bannerAd)
        AppRun.waitFor(60, "banner") { banner.visibility == View.VISIBLE && (banner.getChildAt(0) as? AdView)?.childCount == 1 }
        assertTrue(events.toString(), "paid_ad_impression" in events)
    }

    @Test
    fun shareScreenShowsTheNativeAd() {
        val container = startWithPhoto()
        val events = recordEvents()
        val edit = openMileTiaEdit(container)
        AppRun.waitFor(60, "style shown") { edit.viewModel!!.saveStatus.value is MileTiaResult.Success }
        DataBindingUtil.getBinding<MileTiaBaseBinding>(edit.requireView())!!.actionButton.performClick()
        AppRun.waitFor(60, "share screen") { container.getCurrentFragment() is MileTiaShareFragment }
        val ads = (container.getCurrentFragment() as MileTiaShareFragment).binding.nativeAdContainerFront
        AppRun.waitFor(60, "native ad") { (ads.getChildAt(0) as? NativeAdView)?.nativeAd != null }
        val ad = ads.getChildAt(0) as NativeAdView
        assertEquals(ad.nativeAd.headline, (ad.headlineView as TextView).text.toString())
        assertTrue(events.toString(), "paid_ad_impression" in events)
    }

    /** The feed's caricature card, the photo picked: the cartoon editor once processed. */
    private fun openCartoonEditor(container: ContainerActivity): EditFragment {
        openFirstItem(container)
        // The tap brings an interstitial once the inter period (wall clock) has passed since the app-open ad
        shadowOf(container).nextStartedActivity?.let { closeAd(it) }
        pickThePhoto(container)
        AppRun.waitFor(60, "processing") { container.getCurrentFragment() is ToonAppFragment }
        AppRun.idle()
        val toonApp = container.getCurrentFragment() as ToonAppFragment
        fun edit() = toonApp.childFragmentManager.fragments.firstOrNull { it is EditFragment && it.isVisible } as EditFragment?
        AppRun.waitFor(300, "editor") { edit() != null }
        return edit()!!
    }

    @Test
    fun rewardedAdUnlocksTheProItemInTheCartoonEditor() {
        val container = startWithPhoto()
        val editor = openCartoonEditor(container)
        val tabs = editor.binding.keyboardView.findViewById<TabLayout>(com.elvalia.cartoonlib.R.id.tabLayoutCategories)
        AppRun.waitFor(300, "catalogue tabs") { tabs.tabCount == 4 }
        // The background tab: its fourth item (crctr_bg4) is pro
        tabs.getTabAt(1)!!.select()
        var page: RecyclerView? = null
        AppRun.waitFor(60, "background page") {
            editor.binding.keyboardView.layOut(1080, 600)
            page = editor.childFragmentManager.fragments.filterIsInstance<StandardPageFragment>()
                .map { it.view as RecyclerView }.firstOrNull { it.isShown && (it.adapter?.itemCount ?: 0) > 3 }
            page?.layOut(1080, 600)
            page?.findViewHolderForAdapterPosition(3) != null
        }
        page!!.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        AppRun.waitFor(60, "rewarded ad") { shadowOf(container).peekNextStartedActivity()?.component?.className == AdActivity::class.java.name }
        // The user watches it to the end and closes it
        closeAd(shadowOf(container).nextStartedActivity)
        AppRun.waitFor(60, "unlocked") { editor.viewModel.itemStatusFlow.value.isRewarded }
    }

    @Test
    fun rewardedAdOpensTheEraserForAFreeUser() {
        val container = startWithPhoto()
        val editor = openCartoonEditor(container)
        AppRun.waitFor(60, "rewarded ad loaded") { AdManagerHolder.adManager!!.isRewardedAdReady() }
        val screens = editor.parentFragmentManager
        editor.binding.imgEraser.performClick()
        AppRun.waitFor(60, "rewarded ad") { shadowOf(container).peekNextStartedActivity()?.component?.className == AdActivity::class.java.name }
        assertFalse(screens.fragments.any { it is EraserFragment })
        // The user watches it to the end and closes it
        closeAd(shadowOf(container).nextStartedActivity)
        AppRun.waitFor(60, "eraser") { screens.fragments.any { it is EraserFragment } }
    }
}

/** A user who bought pro, in a class of its own: the store and this server keep the purchase. */
@RunWith(RobolectricTestRunner::class)
class AdsProUserTest {

    companion object {
        lateinit var server: LoopbackServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoopbackServer().start()
        }

        @AfterClass @JvmStatic
        fun closeServer() = server.close()
    }

    @Test
    fun proUserSeesNoAds() {
        val container = AppRun.startToFeed()
        // A purchase the test records in the store and on the verification server, restored in the settings
        StandInBillingClient.recordPurchase(container.packageName, "yearly3999", "token-ads-test")
        server.recordPurchase("token-ads-test", "yearly3999")
        FeedBinding.bind(container.getCurrentFragment()!!.requireView()).settingsButton.performClick()
        AppRun.idle()
        DataBindingUtil.getBinding<FragmentSettingsBinding>(container.getCurrentFragment()!!.requireView())!!.rowTop.performClick()
        // Short steps: the loading overlay's spinner animates while the sync runs
        repeat(100) {
            if (ShadowToast.getLatestToast() != null) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(50)
        }
        assertEquals(container.getString(R.string.subscription_restored), ShadowToast.getTextOfLatestToast())
        container.navigator.goBack()
        AppRun.idle()
        Thread.sleep(5000)
        openFirstItem(container)
        assertNull(shadowOf(container).nextStartedActivity)
        assertTrue(container.getCurrentFragment() is MediaSelectionFragment)
        // Opening the app again: no app-open ad before the container
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppRun.idle(15)
        assertEquals(ContainerActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }
}
