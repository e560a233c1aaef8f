package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragment
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.SaveDirectory
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.core.data.WatermarkPosition
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.edit.EditFragment
import com.elvalia.cartoonlib.ui.eraser.EraserFragment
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
import org.robolectric.RuntimeEnvironment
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
        // The stand-in store and the cartoon client outlive a test: the purchase and the server address go
        StandInBillingClient::class.java.getDeclaredField("PURCHASES").apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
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

    private fun until(what: String, condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            AppRun.idle(); Thread.sleep(50)
        }
        assertTrue(what, condition())
    }

    private inline fun <reified T : Fragment> ToonAppFragment.child() =
        childFragmentManager.fragments.firstOrNull { it is T && it.isVisible } as T?

    /** Opens the keyboard's tab of the category and taps the page's item at the position. */
    private fun EditFragment.tapItem(categoryId: String, position: Int) {
        val keyboard = binding.keyboardView
        val tabs = keyboard.findViewById<TabLayout>(com.elvalia.cartoonlib.R.id.tabLayoutCategories)
        until("tab $categoryId") { (0 until tabs.tabCount).any { tabs.getTabAt(it)?.tag == categoryId } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == categoryId }.view.performClick()
        AppRun.idle()
        val pager = keyboard.findViewById<ViewPager>(com.elvalia.cartoonlib.R.id.viewPagerEdit)
        val list = { ((pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment).view as RecyclerView) }
        until("items of $categoryId") { list().findViewHolderForAdapterPosition(position) != null }
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppRun.idle()
    }

    @Test
    fun photoBecomesCartoonEditedErasedSavedAndShared() {
        // A subscriber: the eraser is open to pro users
        StandInBillingClient.recordPurchase(RuntimeEnvironment.getApplication().packageName, "weekly799", "cartoon-test")
        server.recordPurchase("cartoon-test", "weekly799")
        val media = AppRun.mediaStore()
        val container = AppRun.startToFeed()
        container.showProcessing(toonAppData(photo(container)))
        AppRun.idle()
        val toonApp = container.getCurrentFragment() as ToonAppFragment

        until("editor") { toonApp.child<EditFragment>() != null }
        val editor = toonApp.child<EditFragment>()!!
        editor.tapItem("background", 0)
        editor.tapItem("color", 1)

        editor.binding.imgEraser.performClick()
        until("eraser") { toonApp.child<EraserFragment>() != null }
        val eraser = toonApp.child<EraserFragment>()!!
        until("eraser loaded") { eraser.binding.toolbarView.binding.imgApply.visibility == View.VISIBLE }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 60f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 220f, MotionEvent.ACTION_UP to 220f)
            .forEach { (action, x) -> eraser.binding.eraserView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 120f, 0)) }
        eraser.binding.toolbarView.binding.imgApply.performClick()
        until("erased cartoon back in the editor") { toonApp.child<EraserFragment>() == null && editor.bitmapViewModel.eraserResult.resultPath != null }

        editor.binding.toolbar.findViewById<View>(com.elvalia.cartoonlib.R.id.btnSave).performClick()
        until("share screen") { container.getCurrentFragment() is CartoonShareFragment }
        assertEquals(1, media.rows.size)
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
