package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.Manifest
import android.content.Intent
import android.graphics.RectF
import android.os.Looper
import android.view.ViewGroup
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicResult
import org.robolectric.RuntimeEnvironment
import android.provider.MediaStore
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LoopbackServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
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

    /** The feed's "magic styles" card, then the first photo of the gallery: the edit screen opens on it. */
    private fun openEditFromFeed(): Pair<ContainerActivity, ArtisanEditFragment> {
        MediaStoreProvider.withPhoto()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val container = AppRun.startToFeed()
        val feed = container.findViewById<RecyclerView>(R.id.recyclerViewFeed)
        feed.scrollToPosition(1)
        AppRun.idle()
        feed.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cardViewSecond).performClick()
        AppRun.idle(2)
        val grid = container.getCurrentFragment()!!.requireView().findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
        waitFor { grid.layoutManager?.findViewByPosition(0) != null }
        grid.layoutManager!!.findViewByPosition(0)!!.performClick()
        waitFor { container.getCurrentFragment() is ArtisanEditFragment }
        return container to container.getCurrentFragment() as ArtisanEditFragment
    }

    /** A layout pass of the whole screen (frames come only on the clock). */
    private fun layOut(container: ContainerActivity) {
        val decor = container.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
    }

    @Test
    fun twoStylesStrengthCropSaveAndShare() {
        val (container, edit) = openEditFromFeed()
        waitFor { edit.binding.artisanSelectionView.adapter.itemCount > 0 && edit.binding.editView.sourceBitmap != null }
        layOut(container)
        val styleState = { edit.editViewModel!!.styleState.value?.magicBitmapResponse }
        val source = edit.binding.editView.sourceBitmap!!.getPixel(200, 150)
        var magic = 0
        for ((position, styleId) in listOf(0 to "style_1", 1 to "style_2")) {
            clickStyle(edit, position)
            waitFor({ styleState() }) { (styleState() as? MagicResult.Success)?.styleId == styleId }
            // The photo shows the style the server made, at full strength once it has faded in
            AppRun.idle()
            magic = edit.binding.editView.magicBitmap!!.getPixel(200, 150)
            assertNotEquals(source, magic)
            assertEquals(magic, edit.binding.editView.getResultBitmap()!!.getPixel(200, 150))
        }
        assertTrue(edit.binding.artisanSelectionView.adapter.items[1].selected)

        // Strength: half way, the indicator shows 50 %
        edit.binding.seekBar.progress = 128
        assertEquals("50", edit.binding.seekBarTopIndicatorView.binding.textViewProgress.text.toString())

        // Crop to 1:1: the largest centred square of the 400 x 300 photo
        edit.binding.imageViewRight.performClick()
        waitFor { container.getCurrentFragment() is ImageCropRectFragment }
        val crop = container.getCurrentFragment() as ImageCropRectFragment
        layOut(container)
        crop.requireView().findViewById<ViewGroup>(com.elvalia.croprectlib.R.id.layoutAspectRatios).getChildAt(1).performClick()
        crop.requireView().findViewById<View>(com.elvalia.croprectlib.R.id.textViewApply).performClick()
        waitFor { container.getCurrentFragment() is ArtisanEditFragment }
        layOut(container)
        assertEquals(RectF(50f, 0f, 350f, 300f), edit.binding.editView.croppedRect)

        // Save: the share screen opens and puts the cropped result in the gallery once
        edit.binding.container.performClick()
        waitFor { container.getCurrentFragment() is ArtisanShareFragment }
        val share = container.getCurrentFragment() as ArtisanShareFragment
        val resolver = shadowOf(container.contentResolver)
        waitFor { share.viewModel.resultFilePath != null }
        val saved = resolver.insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("Pictures/Cartoonify", saved.contentValues.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH))
        // The square, the second style over the photo at half strength
        val image = BitmapFactory.decodeFile(share.viewModel.resultFilePath)
        assertEquals(300 to 300, image.width to image.height)
        for (shift in intArrayOf(16, 8, 0)) {
            val channel = { colour: Int -> (colour shr shift) and 0xFF }
            val blend = (channel(magic) * 128 + channel(source) * 127) / 255
            assertEquals(blend.toFloat(), channel(image.getPixel(150, 150)).toFloat(), 3f)
        }

        // Share to other apps: the chooser opens
        share.requireView().findViewById<View>(R.id.layoutShareOthers).performClick()
        AppRun.idle()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(container).nextStartedActivity.action)
        assertEquals(saved, resolver.insertStatements.last())
    }
}
