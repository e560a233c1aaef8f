package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import app.databinding2.FeedBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LoopbackServer

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private val server = LoopbackServer().start()

    @After
    fun tearDown() = server.close()

    @Test
    fun aFetchedRemoteValueOverridesTheDefault() {
        server.remoteConfig["home_page"] = """{"baseUrl":"${server.url}/home/","items":[{"type":"singleCard","id":"only",
            "deeplink":"https://deeplink.example/artisan","imageUrl":"a.jpg","textDefaultName":"Only"}]}"""
        val container = AppRun.startToFeed()
        val feed = container.getCurrentFragment() as FeedFragment
        assertEquals(1, FeedBinding.bind(feed.requireView()).feedRecyclerView.adapter!!.itemCount)
    }
}
