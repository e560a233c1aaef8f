package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.view.ViewGroup
import app.databinding2.FeedBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.ReporterConfig
import net.elvalia.analyticslib.eventbox.ReporterData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @After
    fun tearDown() = MobileAds.setLoadFailure(false)

    @Test
    fun openingAnItemShowsAnInterstitialAndLogsTheClick() {
        val container = AppRun.startToFeed()
        val events = mutableListOf<String>()
        EventBox.instance!!.addReporter(
            ReporterConfig(ReporterConfig.ReporterType.CustomReporterType(ReporterData { events += it.eventName }), emptyList(), emptyList())
        )
        val feed = container.getCurrentFragment() as FeedFragment
        // No interstitial within the inter period (5 s by default) of the app-open ad, which runs on the wall clock
        Thread.sleep(5000)
        val list = FeedBinding.bind(feed.requireView()).feedRecyclerView
        (list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0).performClick()
        AppRun.idle(2)
        assertEquals(AdActivity::class.java.name, shadowOf(container).nextStartedActivity?.component?.className)
        assertTrue(events.toString(), "feed_card_click" in events)
    }
}
