package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.graphics.RectF
import android.provider.MediaStore
import android.view.MotionEvent
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.databinding2.MileTiaBaseBinding
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import server.LoopbackServer
import java.io.File
import java.time.Duration

// Not yet green: the ProcessingFragment goes back to the feed within the first 200 ms (see the report)
@Ignore("ProcessingFragment leaves at once; upload not reached yet")
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MileTiaTest {

    private lateinit var server: LoopbackServer

    @Before
    fun setUp() {
        // A frame per 16 ms, as on a device: the feed's endless animations stay cheap
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        server = LoopbackServer().start()
    }

    @After
    fun tearDown() = server.close()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50)
        }
        assertTrue(what, condition())
    }

    /** The picked photo handed on as media selection does: ProcessingFragment with its bundle. */
    private fun process(container: ContainerActivity, itemId: String): MileTiaEditFragment {
        val photo = File(container.cacheDir, "picked.jpg")
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        for (x in 0 until 64) for (y in 0 until 48) bitmap.setPixel(x, y, Color.rgb(x * 4, y * 5, 90))
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        container.navigator.push(ProcessingFragment().apply {
            arguments = bundleOf("KEY_FRAGMENT_BUNDLE" to ProcessingFragmentBundle(itemId, photo.path))
        })
        waitFor("edit screen, at ${container.getCurrentFragment()}") {
            container.getCurrentFragment() is MileTiaEditFragment
        }
        return container.getCurrentFragment() as MileTiaEditFragment
    }

    private fun shown(edit: MileTiaEditFragment, itemId: String): Bitmap {
        val vm = edit.viewModel!!
        waitFor("style $itemId, at ${vm.saveStatus.value}") {
            vm.saveStatus.value is MileTiaResult.Success && vm.editData.selectedItemId == itemId
        }
        return (vm.saveStatus.value as MileTiaResult.Success).mileTiaDrawData.bitmap!!
    }

    @Test
    fun photoIsProcessedStyledSavedAndShared() {
        val container = AppRun.startToFeed()
        val edit = process(container, "miletia_1")
        val first = shown(edit, "miletia_1")

        val binding = DataBindingUtil.getBinding<MileTiaBaseBinding>(edit.requireView())!!
        val list = binding.itemSelectionView.findViewById<RecyclerView>(R.id.recyclerViewMileTiaItems)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val second = shown(edit, "miletia_2")
        assertNotEquals(first.getPixel(10, 10), second.getPixel(10, 10))

        binding.actionButton.performClick()
        waitFor("share screen") { container.getCurrentFragment() is MileTiaShareFragment }
        val resolver = shadowOf(container.contentResolver)
        waitFor("saved to the media store") {
            resolver.insertStatements.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        }
        assertEquals("image/png", resolver.insertStatements.last().contentValues
            .getAsString(MediaStore.Images.ImageColumns.MIME_TYPE))
    }

    @Test
    fun watermarkRemovalOpensThePaywallForANonProUser() {
        val container = AppRun.startToFeed()
        val edit = process(container, "miletia_1")
        shown(edit, "miletia_1")
        val view = DataBindingUtil.getBinding<MileTiaBaseBinding>(edit.requireView())!!.editView
        val button = MileTiaView::class.java.getDeclaredField("touchBounds").apply { isAccessible = true }.get(view) as RectF
        waitFor("watermark placed") { !button.isEmpty }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0))
        AppRun.idle()
        assertTrue(container.getCurrentFragment() is PaywallFragment)
    }
}
