package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import com.elvalia.cartoonlib.data.ToonDownloadManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LoopbackServer

/** Clients the other tests don't reach, each through the app's own calls. */
@RunWith(RobolectricTestRunner::class)
class ServersTest {

    companion object {
        lateinit var server: LoopbackServer

        /** Before the application starts: its PayBox checks the connection at its start. */
        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoopbackServer().start()
        }

        @AfterClass @JvmStatic
        fun closeServer() = server.close()
    }

    /** The cartoon clients outlive a test, bound to an earlier server. */
    @Before
    fun newCartoonClients() =
        ToonDownloadManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    private fun waitFor(message: String, condition: () -> Boolean) = AppRun.waitFor(100, message, condition)

    @Test
    fun payBoxConnectionCheckReachesTheServer() {
        AppRun.startToFeed()
        waitFor("connection probe") { server.silentConnections > 0 }
    }

    @Test
    fun animalCardPhotoGoesToToonArt() {
        MediaStoreProvider.withPhoto()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val container = AppRun.startToFeed()
        // The feed's horizontal list (row 3), its animal card
        val list = AppRun.feedRow(container, 3).findViewById<RecyclerView>(R.id.recyclerViewHorizontalList)
        list.scrollToPosition(1)
        AppRun.idle()
        (list.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0).performClick()
        AppRun.idle(2)
        val grid = (container.getCurrentFragment() as MediaSelectionFragment).requireView()
            .findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
        waitFor("gallery") { grid.layoutManager?.findViewByPosition(0) != null }
        grid.layoutManager!!.findViewByPosition(0)!!.performClick()

        // The photo's new key is unknown to the server (401): the photo goes up under it
        waitFor("upload, got ${server.requests}") { server.photoKeys.isNotEmpty() }
        val requests = server.requests
        val get = requests.first { it.startsWith("GET /v3/") }
        val key = get.split('/')[2]
        assertEquals("GET /v3/$key/profilea", get)
        assertTrue(requests.indexOf(get) < requests.indexOf("POST /v3"))
        assertEquals(setOf(key), server.photoKeys)
    }
}
