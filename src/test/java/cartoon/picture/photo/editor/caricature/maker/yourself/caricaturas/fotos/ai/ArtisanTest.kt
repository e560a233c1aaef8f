/*
 * Robolectric tests that drive the magic-style editor as a user would. Each test starts the app on
 * the feed and opens the edit screen on a gallery photo through openEditFromFeed. It then taps
 * views and waits on fragment and view-model state while a LoopbackServer answers the network
 * calls. Frames are paused, so layOut or clickStyle must measure views before anything reads view
 * sizes or view holders. ArtisanTest gets a new server for each test. ArtisanPurchaseTest keeps
 * one server for the whole class, so a purchase recorded on it is still there when restore runs.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.PaywallBinding
import app.databinding2.ShareBaseBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.croprectlib.ImageCropRectFragment
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LoopbackServer
import java.time.Duration

/**
 * Polls up to 300 rounds. Each round advances the main looper 100 ms and sleeps 50 ms of real
 * time, so at most about 30 s of looper time passes. On timeout, state() goes into the message;
 * with the default it reads "timed out: null".
 */
private fun waitFor(state: () -> Any? = { null }, condition: () -> Boolean) {
    repeat(300) {
        if (condition()) return
        // The real sleep gives worker threads time to post their results; idling the looper then
        // runs those results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50)
    }
    assertTrue("timed out: ${state()}", condition())
}

/** The feed's "magic styles" card, then the first photo of the gallery: the edit screen opens on it with its styles. */
private fun openEditFromFeed(): Pair<ContainerActivity, ArtisanEditFragment> {
    // The gallery lists the stored photo only once this permission is granted.
    MediaStoreProvider.withPhoto()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    val container = AppRun.startToFeed()
    // The two seconds of idling let the fragment change and the gallery's first load run before
    // the grid is looked up.
    AppRun.feedRow(container, 1).findViewById<View>(R.id.cardViewSecond).performClick()
    AppRun.idle(2)
    val grid = container.getCurrentFragment()!!.requireView().findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
    // The grid fills asynchronously, so the first cell has to exist before it can be clicked.
    waitFor { grid.layoutManager?.findViewByPosition(0) != null }
    grid.layoutManager!!.findViewByPosition(0)!!.performClick()
    waitFor { container.getCurrentFragment() is ArtisanEditFragment }
    val edit = container.getCurrentFragment() as ArtisanEditFragment
    // Both parts are needed: the style list must have items for clickStyle, and sourceBitmap must
    // be decoded for the pixel reads that follow.
    waitFor { edit.binding.artisanSelectionView.adapter.itemCount > 0 && edit.binding.editView.sourceBitmap != null }
    return container to edit
}

/** A layout pass of the whole screen (frames come only on the clock). */
private fun layOut(container: ContainerActivity) {
    // With the Choreographer paused, no frame triggers a layout, so the window gets an exact 1080
    // x 1920 pass here. The edit and crop views take the sizes that tapWatermarkRemove and the
    // crop math use from this pass.
    val decor = container.window.decorView
    decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    decor.layout(0, 0, 1080, 1920)
}

/**
 * Adapter positions 0, 1 and 2 are the styles the tests expect as style_1, style_2 and style_3.
 */
private fun clickStyle(edit: ArtisanEditFragment, position: Int) {
    // The list is measured to a 1080 x 200 strip so it binds view holders; without a layout,
    // findViewHolderForAdapterPosition returns null and the !! throws.
    val list = edit.binding.artisanSelectionView.binding.recyclerView
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 200)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** Whether the picture's centre is more green than red. */
private fun greenerThanRed(bitmap: Bitmap) = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2).let { Color.green(it) > Color.red(it) }

/**
 * Null until a style has been requested; the !! fails if the fragment has no edit view model yet.
 */
private fun styleResult(edit: ArtisanEditFragment) = edit.editViewModel!!.styleState.value?.magicBitmapResponse

/**
 * A tap on the watermark's remove button: at the top right corner of the watermark, which sits at the bottom
 * right of the 400 x 300 photo as the edit view fits it.
 */
private fun tapWatermarkRemove(edit: ArtisanEditFragment) {
    val view = edit.binding.editView
    // The 400 x 300 photo is fitted whole and centred. For example, a 1080 x 1920 view gives scale
    // = min(2.7, 6.4) = 2.7 and clipWidth = 1080, so right = 1080 and bottom = (1920 + 810) / 2 =
    // 1365.
    val scale = minOf(view.width / 400f, view.height / 300f)
    val clipWidth = 400 * scale
    val right = (view.width + clipWidth) / 2
    val bottom = (view.height + 300 * scale) / 2
    val watermark = BitmapFactory.decodeResource(view.resources, R.drawable.cartoonlib_watermark,
        BitmapFactory.Options().apply { inSampleSize = 2 })
    // The offsets place the watermark 0.3 of the photo's width wide and 0.03 of it above the
    // photo's bottom edge, with the button 0.04 of the width in from the right. In the example, x
    // = 1080 - 43.2 = 1036.8.
    val x = right - 0.04f * clipWidth
    val y = bottom - 0.03f * clipWidth - 0.3f * clipWidth * watermark.height / watermark.width
    // A down and an up at the same point, 10 ms apart, make a tap.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
}

/**
 * The fresh server per test keeps each test's server.requests count separate; the counts are
 * asserted as exact numbers.
 */
@RunWith(RobolectricTestRunner::class)
class ArtisanTest {

    private lateinit var server: LoopbackServer

    @Before
    fun setUp() {
        server = LoopbackServer().start()
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun proStyleOpensPaywallForFreeUser() {
        val (container, edit) = openEditFromFeed()
        clickStyle(edit, 2)
        waitFor { container.getCurrentFragment() is PaywallFragment }
        val bundle = container.getCurrentFragment()!!.requireArguments()
            .getParcelable<PurchaseFragmentBundle>("KEY_BUNDLE_PURCHASE_FRAGMENT")
        assertEquals(PurchaseFragmentBundle(PurchaseLaunchOrigin.EditProItem(), "style_3"), bundle)
    }

    @Test
    fun twoStylesStrengthCropSaveAndShare() {
        val (container, edit) = openEditFromFeed()
        layOut(container)
        // The photo's centre pixel before any style, used as the unstyled colour in the blend
        // check below.
        val source = edit.binding.editView.sourceBitmap!!.getPixel(200, 150)
        var magic = 0
        // Each style is clicked in turn; the wait at the next step ends only when a result for
        // that same style id arrives.
        for ((position, styleId) in listOf(0 to "style_1", 1 to "style_2")) {
            clickStyle(edit, position)
            waitFor({ styleResult(edit) }) { (styleResult(edit) as? MagicResult.Success)?.styleId == styleId }
            // The photo shows the style the server made, at full strength once it has faded in
            val result = styleResult(edit) as MagicResult.Success
            // The edit view shows the very bitmap the response carried, not a copy.
            assertSame(result.bitmap, edit.binding.editView.magicBitmap)
            magic = result.bitmap!!.getPixel(200, 150)
            assertNotEquals(source, magic)
            AppRun.idle()
            // The extra idle starts the fade-in; the wait then ends when the magic paint reaches
            // full alpha.
            waitFor({ edit.binding.editView.magicPaint.alpha }) { edit.binding.editView.magicPaint.alpha == 255 }
        }
        // Exactly one process request per style, with none repeated.
        assertEquals(2, server.requests.count { it == "POST /artisan/v1/process" })
        // The last style clicked is the one marked selected.
        assertTrue(edit.binding.artisanSelectionView.adapter.items[1].selected)

        // Strength: half way, the indicator shows 50 %
        edit.binding.seekBar.progress = 128
        // Progress maps straight to the paint's alpha on 0..255. The indicator shows 128 / 255 ≈
        // 50.2 %, written as "50".
        assertEquals(128, edit.binding.editView.magicPaint.alpha)
        assertEquals("50", edit.binding.seekBarTopIndicatorView.binding.textViewProgress.text.toString())

        // Crop: 1:1 gives the largest centred square of the 400 x 300 photo; free again, its bottom right corner
        // dragged to the photo's centre
        edit.binding.imageViewRight.performClick()
        // The right toolbar button opens the crop screen.
        waitFor { container.getCurrentFragment() is ImageCropRectFragment }
        val crop = container.getCurrentFragment() as ImageCropRectFragment
        // The crop view needs a size before fit, left and top are computed from it.
        layOut(container)
        val ratios = crop.requireView().findViewById<ViewGroup>(com.elvalia.croprectlib.R.id.layoutAspectRatios)
        // Child 1 (1:1) turns the box into a centred 300 x 300 square, x 50..350 and y 0..300.
        // Child 0 then frees the ratio but keeps that box.
        ratios.getChildAt(1).performClick()
        ratios.getChildAt(0).performClick()
        val cropView = crop.requireView().findViewById<View>(com.elvalia.croprectlib.R.id.cropView)
        // Maps photo pixels to view pixels: the photo is fitted inside the crop view less a 16 dp
        // inset on each side and centred, so view x = left + x * fit.
        val padding = 16 * cropView.resources.displayMetrics.density
        val fit = minOf((cropView.width - 2 * padding) / 400, (cropView.height - 2 * padding) / 300)
        val left = (cropView.width - 400 * fit) / 2
        val top = (cropView.height - 300 * fit) / 2
        // The press lands on the square's bottom right corner (350, 300); the move and the release
        // at the centre (200, 150) pull that corner in.
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 350, 300), Triple(MotionEvent.ACTION_MOVE, 200, 150), Triple(MotionEvent.ACTION_UP, 200, 150))) {
            cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, left + x * fit, top + y * fit, 0))
        }
        crop.requireView().findViewById<View>(com.elvalia.croprectlib.R.id.textViewApply).performClick()
        waitFor { container.getCurrentFragment() is ArtisanEditFragment }
        layOut(container)
        // In photo pixels, the 150 x 150 square from (50, 0) to (200, 150).
        assertEquals(RectF(50f, 0f, 200f, 150f), edit.binding.editView.croppedRect)

        // Save: the share screen opens and puts the cropped result in the gallery once
        edit.binding.container.performClick()
        // Clicking the save container opens the share screen.
        waitFor { container.getCurrentFragment() is ArtisanShareFragment }
        val share = container.getCurrentFragment() as ArtisanShareFragment
        // No purchase has been made in this test, so the share screen is in its free state.
        assertFalse(share.viewModel.viewState.value!!.isAppPro)
        val resolver = shadowOf(container.contentResolver)
        // The result path is set after the save, so the last insert is the saved image.
        waitFor { share.viewModel.resultFilePath != null }
        val saved = resolver.insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("Pictures/Cartoonify", saved.contentValues.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH))
        // The crop, the second style over the photo at the strength set
        val image = BitmapFactory.decodeFile(share.viewModel.resultFilePath)
        // The saved file has the crop's size.
        assertEquals(150 to 150, image.width to image.height)
        // Shifts 16, 8 and 0 pick out the red, green and blue channels.
        for (shift in intArrayOf(16, 8, 0)) {
            val channel = { colour: Int -> (colour shr shift) and 0xFF }
            // At alpha 128 the style covers 128/255 and the photo shows through 127/255. For
            // example, magic 200 and source 100 give (25600 + 12700) / 255 = 150. The tolerance of
            // 3 allows for rounding and compression.
            val blend = (channel(magic) * 128 + channel(source) * 127) / 255
            assertEquals(blend.toFloat(), channel(image.getPixel(75, 75)).toFloat(), 3f)
        }

        // Share to other apps: the chooser opens
        share.requireView().findViewById<View>(R.id.layoutShareOthers).performClick()
        AppRun.idle()
        // Sharing to other apps starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(container).nextStartedActivity.action)
        // Sharing adds no second media-store row; the last insert is still the save.
        assertEquals(saved, resolver.insertStatements.last())
    }

    @Test
    fun changedPhotoGetsTheSelectedStyle() {
        val (container, edit) = openEditFromFeed()
        clickStyle(edit, 1)
        waitFor({ styleResult(edit) }) { styleResult(edit) is MagicResult.Success }
        val firstPath = edit.getBitmapViewModel().editBundle!!.originalBitmapFilePath
        val firstMagic = edit.binding.editView.magicBitmap!!
        // The first photo's styled result is not green-dominant, which makes the later check a
        // real change.
        assertFalse(greenerThanRed(firstMagic))

        // The album button: media selection, a green photo picked comes back to the edit screen
        MediaStoreProvider.withPhoto { MediaStoreProvider.jpeg(it, Color.rgb(60, 180, 70)) }
        // The centre button reopens media selection from the edit screen.
        edit.binding.imageViewCenter.performClick()
        AppRun.idle(2)
        val grid = container.getCurrentFragment()!!.requireView().findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
        waitFor { grid.layoutManager?.findViewByPosition(0) != null }
        grid.layoutManager!!.findViewByPosition(0)!!.performClick()
        waitFor { container.getCurrentFragment() is ArtisanEditFragment }
        // The same fragment instance takes the new photo, and its bundle points to a different
        // source file.
        assertSame(edit, container.getCurrentFragment())
        assertNotEquals(firstPath, edit.getBitmapViewModel().editBundle!!.originalBitmapFilePath)

        // The new photo goes up with the style still selected
        waitFor({ server.requests }) { server.requests.count { it == "POST /artisan/v1/process" } == 2 }
        waitFor({ styleResult(edit) }) { (styleResult(edit) as? MagicResult.Success)?.styleId == "style_2" }
        // The wait holds out for a bitmap object other than the first result, so the first style's
        // bitmap cannot satisfy the check.
        waitFor { edit.binding.editView.magicBitmap.let { it != null && it !== firstMagic } && edit.binding.editView.sourceBitmap != null }
        // Styled from the new photo
        assertTrue(greenerThanRed(edit.binding.editView.magicBitmap!!))
    }

    @Test
    fun backAsksBeforeLeavingTheEdit() {
        // Back does not leave at once: the edit fragment stays current and its exit sheet is
        // shown.
        val (container, edit) = openEditFromFeed()
        container.onBackPressed()
        AppRun.idle()
        assertSame(edit, container.getCurrentFragment())
        val sheet = edit.childFragmentManager.findFragmentByTag("ArtisanEditFragmentExitDialog") as ActionBottomSheetDialog
        // The primary button confirms leaving, which lands on media selection.
        sheet.binding.primaryButton.performClick()
        AppRun.idle(2)
        assertTrue(container.getCurrentFragment() is MediaSelectionFragment)
    }

    @Test
    fun shareScreenSharesToEachTarget() {
        val (container, edit) = openEditFromFeed()
        edit.binding.container.performClick()
        waitFor { container.getCurrentFragment() is ArtisanShareFragment }
        val share = container.getCurrentFragment() as ArtisanShareFragment
        waitFor { share.viewModel.resultFilePath != null }
        // The share screen's views come from the data binding on its root view. Each of three
        // buttons is paired with the target it should open and the message shown when that app is
        // missing; the fourth argument is one more button that ShareTargets checks.
        val binding = DataBindingUtil.getBinding<ShareBaseBinding>(share.requireView())!!
        ShareTargets.sharesToEachTarget(container, listOf(
            Triple(binding.toolbarButton, ShareItem.INSTAGRAM, R.string.no_instagram_app),
            Triple(binding.processingButton, ShareItem.WHATSAPP, R.string.no_whatsapp_app),
            Triple(binding.toolbarActionButton, ShareItem.FACEBOOK, R.string.no_face_app),
        ), binding.fragmentButton)
    }
}


/** A pro style after the user's purchase, in the same run. */
@RunWith(RobolectricTestRunner::class)
class ArtisanPurchaseTest {

    /**
     * One server for the class, started before the first test and closed after the last.
     */
    companion object {
        lateinit var server: LoopbackServer

        /** Before the application starts PayBox: it verifies purchases with this server. */
        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoopbackServer().start()
        }

        @AfterClass @JvmStatic
        fun closeServer() = server.close()
    }

    @Test
    fun watermarkGoesAndProStyleOpensAfterPurchase() {
        val (container, edit) = openEditFromFeed()
        layOut(container)
        // The watermark's remove button opens the paywall
        tapWatermarkRemove(edit)
        // The watermark tap opens the paywall with the EditFiligranClose origin, compared by
        // equality.
        waitFor { container.getCurrentFragment() is PaywallFragment }
        val paywall = container.getCurrentFragment() as PaywallFragment
        val origin = paywall.requireArguments().getParcelable<PurchaseFragmentBundle>("KEY_BUNDLE_PURCHASE_FRAGMENT")!!.purchaseLaunchOrigin
        assertEquals(PurchaseLaunchOrigin.EditFiligranClose(), origin)

        // A purchase the test records in the store and on the verification server; restore finds it
        StandInBillingClient.recordPurchase(container.packageName, "yearly3999", "token-artisan-test")
        // The same token and product id go to the billing client and to the server, so the restore
        // below finds the purchase and can verify it.
        server.recordPurchase("token-artisan-test", "yearly3999")
        // Restore closes the paywall once the purchase is verified, which returns to the edit
        // screen.
        PaywallBinding.bind(paywall.requireView()).tvRestore.performClick()
        waitFor { container.getCurrentFragment() is ArtisanEditFragment }

        // The same pro position that opens the paywall for a free user now yields style_3 on the
        // edit screen.
        clickStyle(edit, 2)
        waitFor({ styleResult(edit) }) { (styleResult(edit) as? MagicResult.Success)?.styleId == "style_3" }
        assertSame(edit, container.getCurrentFragment())
        // No watermark to remove any more
        tapWatermarkRemove(edit)
        // After the second tap the edit screen is still current, so no paywall opened.
        AppRun.idle()
        assertSame(edit, container.getCurrentFragment())

        // Saved: the share screen shows the pro state (no watermark)
        layOut(container)
        // The save needs a laid-out view, hence the layOut just before.
        edit.binding.container.performClick()
        waitFor { container.getCurrentFragment() is ArtisanShareFragment }
        // The share screen now reports the pro state.
        assertTrue((container.getCurrentFragment() as ArtisanShareFragment).viewModel.viewState.value!!.isAppPro)
    }
}
