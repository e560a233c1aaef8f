package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import androidx.databinding.DataBindingUtil
import app.databinding2.ShareBaseBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.BaseFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragmentData
import com.elvalia.croprectlib.ImageCropRectFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LoopbackServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ArtisanTest {

    private lateinit var server: LoopbackServer

    @Before
    fun setUp() {
        server = LoopbackServer().start()
    }

    @After
    fun tearDown() = server.close()

    /** The edit screen as media selection hands it a photo: the bundle under KEY_EDIT_BUNDLE, first style selected. */
    private fun openEdit(): Pair<ContainerActivity, ArtisanEditFragment> {
        val container = AppRun.startToFeed()
        val photo = File(container.cacheDir, "artisan_photo.jpg")
        val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888)
        for (x in 0 until 120) for (y in 0 until 80) bitmap.setPixel(x, y, Color.rgb(x * 2, y * 3, 100))
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        (container.getCurrentFragment() as BaseFragment).pushFragment(ArtisanEditFragment().apply {
            arguments = bundleOf("KEY_EDIT_BUNDLE" to ArtisanEditFragmentBundle(photo.absolutePath, "artisan_1"))
        })
        waitFor { container.getCurrentFragment() is ArtisanEditFragment }
        return container to container.getCurrentFragment() as ArtisanEditFragment
    }

    private fun waitFor(state: () -> Any? = { null }, condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50)
        }
        assertTrue("timed out: ${state()}", condition())
    }

    private fun clickStyle(edit: ArtisanEditFragment, position: Int) {
        val list = edit.binding.artisanSelectionView.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun proStyleOpensPaywallForFreeUser() {
        val (container, edit) = openEdit()
        waitFor { edit.binding.artisanSelectionView.adapter.itemCount > 0 }
        clickStyle(edit, 2)
        waitFor { container.getCurrentFragment() is PaywallFragment }
    }

    @Test
    fun resultIsSavedAndSharedFromTheShareScreen() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val (container, edit) = openEdit()
        waitFor { edit.binding.editView.sourceBitmap != null }
        edit.binding.container.performClick()
        waitFor({ container.getCurrentFragment() }) { container.getCurrentFragment() is ArtisanShareFragment }
        val share = container.getCurrentFragment() as ArtisanShareFragment
        // The share screen saves the result to the media store
        waitFor { share.viewModel.resultFilePath != null }
        container.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", arrayOf(share.viewModel.resultFilePath), null)!!
            .use { assertEquals(1, it.count) }
        val binding = DataBindingUtil.getBinding<ShareBaseBinding>(share.requireView())!!
        SaveShareTest.sharesToEachTarget(container, listOf(
            Triple(binding.toolbarButton, ShareItem.INSTAGRAM, R.string.no_instagram_app),
            Triple(binding.processingButton, ShareItem.WHATSAPP, R.string.no_whatsapp_app),
            Triple(binding.toolbarActionButton, ShareItem.FACEBOOK, R.string.no_face_app),
        ), binding.fragmentButton)
    }
}
