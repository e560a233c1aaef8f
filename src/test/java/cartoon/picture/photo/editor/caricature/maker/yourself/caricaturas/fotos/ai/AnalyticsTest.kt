package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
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
        server.remoteConfig["inter_period"] = "42"
        AppRun.startToFeed()
        val remoteConfig = RemoteConfigHolder.remoteConfig!!
        repeat(100) { if (remoteConfig.getString("inter_period") != "42") { AppRun.idle(); Thread.sleep(50) } }
        assertEquals("42", remoteConfig.getString("inter_period"))
    }
}
