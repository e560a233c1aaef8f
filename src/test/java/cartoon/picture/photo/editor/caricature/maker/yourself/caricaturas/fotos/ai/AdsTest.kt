package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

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
        val list = FeedBinding.bind(feed.requireView()).feedRecyclerView
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        AppRun.idle(2)
        assertEquals(AdActivity::class.java.name, shadowOf(container).nextStartedActivity?.component?.className)
        assertTrue(events.toString(), "feed_card_click" in events)
    }
}
