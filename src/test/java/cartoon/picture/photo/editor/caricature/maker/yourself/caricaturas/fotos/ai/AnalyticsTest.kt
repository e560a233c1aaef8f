package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import org.junit.AfterClass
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
        repeat(100) { if (remoteConfig.getString("inter_period") != "42") { AppRun.idle(); Thread.sleep(50) } }
        assertEquals("42", remoteConfig.getString("inter_period"))
    }
}
