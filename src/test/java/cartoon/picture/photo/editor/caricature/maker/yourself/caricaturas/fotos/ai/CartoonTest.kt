/*
 * Robolectric tests of the cartoon flow: a drawn photo is picked from the feed's cards and
 * processed by the server, then edited, saved and shared. startWithPhoto, process and editor chain
 * the steps in order; layout forces the passes that paused frames would otherwise skip. The date
 * tests put an HttpServer relay in front of the class's LoopbackServer by pointing
 * LoopbackServer.PROPERTY at it, and restore the property in finally. tearDown clears
 * ToonDownloadManager's static instance after each test. The pro test records a purchase before
 * the app starts, and that purchase can affect later tests in the same run.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.graphics.Bitmap
import android.Manifest
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentProcessingBinding
import app.databinding2.FeedBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import com.google.android.gms.ads.AdActivity
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragment
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import com.elvalia.cartoonlib.ui.edit.CartoonLoadState
import com.elvalia.cartoonlib.ui.eraser.EraserFragment
import com.elvalia.cartoonlib.ui.eraser.EraserState
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.edit.EditFragment
import com.elvalia.cartoonlib.data.ToonDownloadManager
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import com.sun.net.httpserver.HttpServer
import databinding.ErrorDialogBinding
import databinding.IconItemBinding
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import com.google.android.material.tabs.TabLayout
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LoopbackServer

@RunWith(RobolectricTestRunner::class)
class CartoonTest {

    companion object {
        private lateinit var server: LoopbackServer

        /** Before the application starts its clients: PayBox (a pro user's purchase) asks this class's server. */
        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoopbackServer().start()
        }

        @AfterClass @JvmStatic
        fun closeServer() = server.close()

        /**
         * The purchase token that the billing client and the server both record for the pro test.
         */
        private const val PRO_TOKEN = "token-cartoon-test"
    }

    /**
     * Clears the static instance by reflection, so the next test's client is built afresh rather
     * than keeping an old server address.
     */
    @After
    fun tearDown() {
        // The cartoon client outlives a test: the address it was made with (the date test's relay) goes
        ToonDownloadManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** A device whose clock is a day behind: its requests reach the server with that Date (a relay adds it). */
    private fun clockDayBehind(): HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // Forwards every request to the real server under the same path and method.
        createContext("/") { exchange ->
            val call = URL(server.url + exchange.requestURI).openConnection() as HttpURLConnection
            call.requestMethod = exchange.requestMethod
            // Host and Content-length are left out because the forwarding connection sets its own.
            exchange.requestHeaders.filterKeys { it != null && it !in setOf("Host", "Content-length") }
                .forEach { (name, values) -> values.forEach { call.addRequestProperty(name, it) } }
            // Only the Date header is altered: the current UTC time minus one day, in RFC 1123
            // form.
            call.setRequestProperty("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).minusDays(1)))
            val body = exchange.requestBody.readBytes()
            // A body is sent only when the request has one; setting doOutput gives the call a
            // request body.
            if (body.isNotEmpty()) call.apply { doOutput = true }.outputStream.use { it.write(body) }
            // Error codes are read from errorStream, which can be null, giving an empty answer.
            val answer = (if (call.responseCode < 400) call.inputStream else call.errorStream)?.readBytes() ?: ByteArray(0)
            // A length of -1 tells HttpServer there is no body; otherwise the exact byte count is
            // sent.
            exchange.sendResponseHeaders(call.responseCode, if (answer.isEmpty()) -1 else answer.size.toLong())
            if (answer.isNotEmpty()) exchange.responseBody.use { it.write(answer) }
            exchange.close()
        }
        start()
        // Port 0 bound an unused port; the property points clients at the relay until a test's
        // finally restores it.
        System.setProperty(LoopbackServer.PROPERTY, "http://127.0.0.1:${address.port}")
    }

    /** A photo: a face-like disc on a plain ground. */
    private fun photo(): Bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888).apply {
        Canvas(this).apply {
            drawColor(Color.rgb(40, 120, 200))
            drawCircle(120f, 150f, 80f, Paint().apply { color = Color.rgb(230, 180, 150) })
        }
    }

    /**
     * Up to 300 rounds, each idling the looper one second.
     */
    private fun until(what: String, condition: () -> Boolean) = AppRun.waitFor(300, what, condition)

    /** The device on a network that reaches the internet (the editor checks it when it opens). */
    private fun online(container: ContainerActivity) {
        val connectivity = container.getSystemService(ConnectivityManager::class.java)
        // Marks the active network as reaching the internet.
        val capabilities = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** A layout pass of the whole window (frames are paused): pagers make their pages, views their sizes. */
    private fun layout(container: ContainerActivity) {
        // Measures to the full display size, then idles so work posted by the pass runs.
        val metrics = container.resources.displayMetrics
        container.window.decorView.apply {
            measure(MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.EXACTLY))
            layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
        AppRun.idle()
    }

    /** A start with the photo in the media store, online, the gallery allowed to read it. */
    internal fun startWithPhoto(): ContainerActivity {
        MediaStoreProvider.withPhoto { photo().compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Goes online only once the container exists, because the connectivity service is fetched
        // from it.
        return AppRun.startToFeed().also { online(it) }
    }

    /** The feed's caricature card tapped, the photo picked in the gallery: the cartoon screen, processing it. */
    private fun process(container: ContainerActivity, card: RecyclerView = FeedBinding.bind(container.getCurrentFragment()!!.requireView()).feedRecyclerView, position: Int = 0): ToonAppFragment {
        // The card list and position default to the feed's first card.
        card.scrollToPosition(position)
        until("feed cards") { card.findViewHolderForAdapterPosition(position) != null }
        (card.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup).getChildAt(0).performClick()
        AppRun.idle(2)
        // The tap may bring an interstitial: the user closes it
        shadowOf(container).nextStartedActivity?.let { Robolectric.buildActivity(AdActivity::class.java, it).setup().apply { get().finish() }.pause().stop().destroy() }
        // The cast fails if the tap did not lead to media selection.
        val gallery = (container.getCurrentFragment() as MediaSelectionFragment).requireView().findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
        until("gallery") { gallery.layoutManager?.findViewByPosition(0) != null }
        gallery.layoutManager!!.findViewByPosition(0)!!.performClick()
        until("processing") { container.getCurrentFragment() is ToonAppFragment }
        return container.getCurrentFragment() as ToonAppFragment
    }

    /** The photo through the cartoon server into the editor. */
    internal fun editor(container: ContainerActivity): Pair<ToonAppFragment, EditFragment> {
        val toonApp = process(container)
        // Waits for the editor's draw state to reach LoadSuccess, which means the server's result
        // is loaded.
        until("editor") { toonApp.child<EditFragment>()?.viewModel?.drawState?.value is CartoonLoadState.LoadSuccess }
        layout(container)
        // The pair returns the host fragment along with its editor child, which some callers need
        // to find other children.
        return toonApp to toonApp.child<EditFragment>()!!
    }

    /** The keyboard's tab of [category] selected: the item views of its page. */
    private fun EditFragment.page(container: ContainerActivity, category: String): RecyclerView {
        // Tabs are matched by tag, not position.
        val tabs = binding.keyboardView.findViewById<TabLayout>(com.elvalia.cartoonlib.R.id.tabLayoutCategories)
        until("catalogue tabs") { tabs.tabCount > 0 }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == category }.select()
        layout(container)
        // Takes the first resumed child whose view is a RecyclerView as the selected page; layout
        // must run first for the pager to make it.
        return childFragmentManager.fragments.first { it.isResumed && it.view is RecyclerView }.requireView() as RecyclerView
    }

    /** What Save would write now, once the drawers have their downloads. */
    private fun EditFragment.result(container: ContainerActivity): Bitmap {
        // Ten rounds of layout and sleep give the drawers time to fetch their assets before
        // rendering.
        repeat(10) { layout(container); Thread.sleep(50) }
        return binding.editView.renderToBitmap(false)!!
    }

    /**
     * Returns the first visible child of type T, or null when none is shown.
     */
    private inline fun <reified T : Fragment> ToonAppFragment.child() =
        childFragmentManager.fragments.firstOrNull { it is T && it.isVisible } as T?

    @Test
    fun photoBecomesCartoonInTheEditor() {
        val (_, edit) = editor(startWithPhoto())
        // The editor's catalogue (the crctr_edit_json asset) gives the keyboard its category tabs
        val tabs = edit.binding.keyboardView.findViewById<TabLayout>(com.elvalia.cartoonlib.R.id.tabLayoutCategories)
        // The tags must match exactly and in this order.
        until("catalogue tabs") { (0 until tabs.tabCount).map { tabs.getTabAt(it)?.tag } == listOf("color", "background", "blur", "beforeAfter") }
    }

    private fun dateErrorShown(container: ContainerActivity, toonApp: ToonAppFragment) {
        // Waits until the error dialog's view exists in the processing fragment, then checks that
        // its title is the wrong-date text.
        until("error dialog") { toonApp.child<ProcessingFragment>()?.childFragmentManager?.findFragmentByTag("ErrorDialog")?.view != null }
        val dialog = toonApp.child<ProcessingFragment>()!!.childFragmentManager.findFragmentByTag("ErrorDialog")!!
        assertEquals(container.getString(R.string.cartoonlib_wrong_date_1), ErrorDialogBinding.bind(dialog.requireView()).tvTitle.text.toString())
    }

    @Test
    fun wrongDeviceDateShowsTheDateError() {
        // The relay starts before the app, so the app's clients are created with the relay's
        // address.
        val relay = clockDayBehind()
        try {
            val container = startWithPhoto()
            val toonApp = process(container)
            dateErrorShown(container, toonApp)
            // Behind it the face rows: all six listed, faded in
            val faces = FragmentProcessingBinding.bind(toonApp.child<ProcessingFragment>()!!.requireView()).facesLayout
            // All six face rows must be filled and fully faded in.
            until("face rows") { faces.alpha == 1f && faces.recyclerViews.size == 6 && faces.recyclerViews.all { it.adapter!!.itemCount > 0 } }
        } finally {
            relay.stop(0)
            System.setProperty(LoopbackServer.PROPERTY, server.url)
        }
    }

    @Test
    fun wrongDeviceDateShowsTheDateErrorOnTheAnimalCard() {
        val container = startWithPhoto()
        // The feed's horizontal list (row 3, or 2 once an earlier test's purchase drops the pro card), its animal
        // card: the photo goes to ToonArt
        val list = (2..3).firstNotNullOf { AppRun.feedRow(container, it).findViewById<RecyclerView>(R.id.recyclerViewHorizontalList) }
        // Here the relay starts after the app; tearDown's reset keeps no earlier client address.
        val relay = clockDayBehind()
        try {
            dateErrorShown(container, process(container, list, 1))
        } finally {
            relay.stop(0)
            System.setProperty(LoopbackServer.PROPERTY, server.url)
        }
    }

    @Test
    fun backgroundColourAndErasedStrokeChangeTheResult() {
        // Erasing is for pro users: the store and the server know this user's subscription
        StandInBillingClient.recordPurchase(RuntimeEnvironment.getApplication().packageName, "yearly3999", PRO_TOKEN)
        server.recordPurchase(PRO_TOKEN, "yearly3999")
        val container = startWithPhoto()
        // Waits until the purchase flow's first value reports pro, before the editor opens.
        until("pro") { runBlocking { PayBoxInstance.getDataFlow().first().isPro() } }
        val (toonApp, edit) = editor(container)
        // The unchanged render is the baseline that each later step must differ from.
        val opened = edit.result(container)

        // Each change is compared with the render before it, so every step must alter the result.
        edit.page(container, "background").getChildAt(0).performClick()
        val background = edit.result(container)
        assertFalse(background.sameAs(opened))
        // The tapped item stays selected once its download is in
        assertEquals(View.VISIBLE, IconItemBinding.bind(edit.page(container, "background").getChildAt(0)).viewSelectedItemOutsideBorder.visibility)

        edit.page(container, "color").getChildAt(3).performClick()
        val colour = edit.result(container)
        assertFalse(colour.sameAs(background))

        // The eraser screen: one stroke across the cartoon, then apply
        edit.binding.imgEraser.performClick()
        // Lays out on every poll, since the eraser's view needs sizes before it can load.
        until("eraser") { layout(container); toonApp.child<EraserFragment>()?.viewModel?.eraserState?.value is EraserState.Loaded }
        val eraser = toonApp.child<EraserFragment>()!!
        layout(container)
        val view = eraser.binding.eraserView
        // Touches cross the view's middle row, with x given as a fraction of its width.
        fun touch(action: Int, x: Float, time: Long) = view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, view.width * x, view.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN, 0.2f, 0)
        // Ten moves from 0.26 to 0.8 of the width, 20 ms apart, ending in the up at 220 ms.
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, 0.2f + 0.06f * i, 20L * i)
        touch(MotionEvent.ACTION_UP, 0.8f, 220)
        eraser.binding.toolbarView.binding.imgApply.performClick()
        // Exactly one stroke was recorded and the eraser is gone, so the stroke counts once.
        until("erased cartoon") { layout(container); toonApp.child<EraserFragment>() == null && edit.bitmapViewModel.eraserResult.eraserData.currentDrawingDataList.size == 1 }
        assertFalse(edit.result(container).sameAs(colour))
    }

    @Test
    fun saveOpensTheShareScreenWithTheImageInTheGallery() {
        val container = startWithPhoto()
        val (_, edit) = editor(container)

        edit.binding.toolbar.findViewById<View>(com.elvalia.cartoonlib.R.id.btnSave).performClick()
        until("share screen") { container.getCurrentFragment() is CartoonShareFragment }
        val share = container.getCurrentFragment() as CartoonShareFragment
        val saved = share.requireArguments().getParcelable<CartoonlibResultData.Save>("CartoonShareFragmentData")!!.savedPath
        val folder = "Pictures/" + container.getString(res.R.string.external_save_folder_name)
        // Lists the DATA path of every image whose relative_path is the app's save folder.
        val inFolder = container.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DATA), "relative_path = ?", arrayOf(folder), null)!!
            .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
        // Exactly one image is in the folder, and it is the saved one.
        assertEquals(listOf(saved), inFolder)
        // The share screen shows the saved image
        until("preview") { share.viewModel.viewState.value?.previewBitmap != null }
        // The preview has the same pixels as the saved file decoded from disk.
        assertTrue(share.viewModel.viewState.value!!.previewBitmap!!.sameAs(BitmapFactory.decodeFile(saved)))
    }

    @Test
    fun shareScreenSharesTheSavedImageToEachTarget() {
        val container = startWithPhoto()
        val (_, edit) = editor(container)
        edit.binding.toolbar.findViewById<View>(com.elvalia.cartoonlib.R.id.btnSave).performClick()
        until("share screen") { container.getCurrentFragment() is CartoonShareFragment }
        val share = container.getCurrentFragment() as CartoonShareFragment
        // The library's save is told, and the share buttons show
        until("saved message") { ShadowToast.getTextOfLatestToast() == container.getString(R.string.saved_to_gallery) }
        share.binding.run {
            // The share buttons' container is shown before the targets are tried.
            assertEquals(View.VISIBLE, (shareMoreImageView.parent as View).visibility)
            ShareTargets.sharesToEachTarget(container, listOf(
                Triple(shareMoreImageView, ShareItem.INSTAGRAM, R.string.no_instagram_app),
                Triple(shareTryAnotherImageView, ShareItem.WHATSAPP, R.string.no_whatsapp_app),
                Triple(shareFacebookImageView, ShareItem.FACEBOOK, R.string.no_face_app),
            ), facebookShareTryAnotherImageView)
        }
    }
}
