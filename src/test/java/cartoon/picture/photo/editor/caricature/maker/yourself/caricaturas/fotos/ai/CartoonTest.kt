package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.SaveDirectory
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.core.data.WatermarkPosition
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.edit.EditFragment
import com.elvalia.cartoonlib.data.ToonDownloadManager
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import com.sun.net.httpserver.HttpServer
import databinding.ErrorDialogBinding
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LoopbackServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CartoonTest {

    private lateinit var server: LoopbackServer

    @Before
    fun setUp() {
        server = LoopbackServer().start()
    }

    @After
    fun tearDown() {
        server.close()
        // The cartoon client outlives a test: its server address goes
        ToonDownloadManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** A device whose clock is a day behind: its requests reach the server with that Date (a relay adds it). */
    private fun clockDayBehind(): HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val call = URL(server.url + exchange.requestURI).openConnection() as HttpURLConnection
            call.requestMethod = exchange.requestMethod
            exchange.requestHeaders.filterKeys { it != null && it !in setOf("Host", "Content-length") }
                .forEach { (name, values) -> values.forEach { call.addRequestProperty(name, it) } }
            call.setRequestProperty("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).minusDays(1)))
            val body = exchange.requestBody.readBytes()
            if (body.isNotEmpty()) call.apply { doOutput = true }.outputStream.use { it.write(body) }
            val answer = (if (call.responseCode < 400) call.inputStream else call.errorStream)?.readBytes() ?: ByteArray(0)
            exchange.sendResponseHeaders(call.responseCode, if (answer.isEmpty()) -1 else answer.size.toLong())
            if (answer.isNotEmpty()) exchange.responseBody.use { it.write(answer) }
            exchange.close()
        }
        start()
        System.setProperty(LoopbackServer.PROPERTY, "http://127.0.0.1:${address.port}")
    }

    /** A photo as the pick screen leaves it: a JPEG file, a face-like disc on a plain ground. */
    private fun photo(container: ContainerActivity): String {
        val bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(40, 120, 200))
            drawCircle(120f, 150f, 80f, Paint().apply { color = Color.rgb(230, 180, 150) })
        }
        val file = File(container.cacheDir, "picked.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }

    /** What the pick screen hands the container for a default cartoon. */
    private fun toonAppData(path: String) = ToonAppData(
        editType = EditType.Def,
        imagePath = path,
        watermarkData = WatermarkData(R.drawable.toonart_watermark, R.drawable.toonart_watermark_remove, WatermarkPosition(0.3f, 0.03f, 0.03f, 0.06f)),
        deeplinkData = null,
        eraserResultData = null,
        editViewData = null,
        interAdEnabled = true,
        saveDirectory = SaveDirectory.EXTERNAL,
        applyWatermarkToResult = true,
        openShare = true
    )

    private fun until(what: String, condition: () -> Boolean) = AppRun.waitFor(300, what, condition)

    private inline fun <reified T : Fragment> ToonAppFragment.child() =
        childFragmentManager.fragments.firstOrNull { it is T && it.isVisible } as T?

    @Test
    fun photoBecomesCartoonInTheEditor() {
        val container = AppRun.startToFeed()
        container.showProcessing(toonAppData(photo(container)))
        AppRun.idle()
        val toonApp = container.getCurrentFragment() as ToonAppFragment

        until("editor") { toonApp.child<EditFragment>() != null }
        // The editor's catalogue (the def_edit_json asset) gives the keyboard its category tabs
        val tabs = toonApp.child<EditFragment>()!!.binding.keyboardView.findViewById<TabLayout>(com.elvalia.cartoonlib.R.id.tabLayoutCategories)
        until("catalogue tabs") { (0 until tabs.tabCount).map { tabs.getTabAt(it)?.tag } == listOf("color", "background", "blur", "beforeAfter") }
    }

    @Test
    fun wrongDeviceDateShowsTheDateError() {
        val relay = clockDayBehind()
        try {
            val container = AppRun.startToFeed()
            container.showProcessing(toonAppData(photo(container)))
            AppRun.idle()
            val toonApp = container.getCurrentFragment() as ToonAppFragment
            until("error dialog") { toonApp.child<ProcessingFragment>()?.childFragmentManager?.findFragmentByTag("ErrorDialog")?.view != null }
            val dialog = toonApp.child<ProcessingFragment>()!!.childFragmentManager.findFragmentByTag("ErrorDialog")!!
            assertEquals(container.getString(R.string.cartoonlib_wrong_date_1), ErrorDialogBinding.bind(dialog.requireView()).tvTitle.text.toString())
        } finally {
            relay.stop(0)
        }
    }
}
