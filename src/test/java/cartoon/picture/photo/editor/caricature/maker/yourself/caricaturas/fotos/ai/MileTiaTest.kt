/*
 * Runs the MileTia flow end to end: a feed card, a media-store photo picked from the gallery, the
 * edit screen and its styles, then save and share. openEdit drives the app to MileTiaEditFragment.
 * shown waits until the view model reports a Success for a given style id and returns that bitmap,
 * and styles waits until the style list has at least two rows. The LoopbackServer records the
 * requests and photo keys it holds, which the tests compare with the edit data's serverPhotoKey.
 * Each test gets a new server.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.MileTiaBaseBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.filebox.recorder.client.RoomRecorderProvider
import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LoopbackServer

@RunWith(RobolectricTestRunner::class)
class MileTiaTest {

    /**
     * A var, since photoKeyTheServerLostIsUploadedAgain replaces the server mid-test; tearDown
     * closes whichever one is current then.
     */
    private lateinit var server: LoopbackServer

    @Before
    fun setUp() {
        server = LoopbackServer().start()
    }

    @After
    fun tearDown() {
        server.close()
        // Picasso's singleton and the file box's record store outlive a test, holding its style icons
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // Both fields are static, so null is passed as the instance when clearing them.
        RoomRecorderProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Every poll here shares a limit of 60; the message names what timed out.
     */
    private fun waitFor(message: String, condition: () -> Boolean) = AppRun.waitFor(60, message, condition)

    /** The feed's 3D cartoon card, the media store's photo (or what [photo] writes) picked: the edit screen once processed. */
    private fun openEdit(photo: (java.io.OutputStream) -> Unit = MediaStoreProvider::jpeg): Pair<ContainerActivity, MileTiaEditFragment> {
        // The photo is inserted and read permission granted before the app starts, so the gallery
        // can list it at position 0.
        MediaStoreProvider.withPhoto(photo)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val container = AppRun.startToFeed()
        // cardViewFirst in the feed row at index 1 is the card that leads into this flow.
        AppRun.feedRow(container, 1).findViewById<View>(R.id.cardViewFirst).performClick()
        AppRun.idle(2)
        val grid = (container.getCurrentFragment() as MediaSelectionFragment).requireView()
            .findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
        waitFor("gallery") { grid.layoutManager?.findViewByPosition(0) != null }
        grid.layoutManager!!.findViewByPosition(0)!!.performClick()
        // The message names the current screen, so a timeout shows where the flow stopped.
        waitFor("edit screen, at ${container.getCurrentFragment()}") { container.getCurrentFragment() is MileTiaEditFragment }
        return container to container.getCurrentFragment() as MileTiaEditFragment
    }

    /** The style [itemId] as the edit screen shows it. */
    private fun shown(edit: MileTiaEditFragment, itemId: String): Bitmap {
        // The wait needs Success and the selected id together: a Success left over from the
        // previous style would otherwise be returned for the new one.
        val vm = edit.viewModel!!
        waitFor("style $itemId, at ${vm.saveStatus.value}") {
            vm.saveStatus.value is MileTiaResult.Success && vm.editData.selectedItemId == itemId
        }
        return (vm.saveStatus.value as MileTiaResult.Success).mileTiaDrawData.bitmap!!
    }

    private fun styles(edit: MileTiaEditFragment): RecyclerView {
        // Rows exist only once laid out; waiting for position 1 means at least two styles are
        // shown, which the tests need to switch to the second.
        val binding = DataBindingUtil.getBinding<MileTiaBaseBinding>(edit.requireView())!!
        val styles = binding.itemSelectionView.findViewById<RecyclerView>(R.id.recyclerViewMileTiaItems)
        waitFor("styles listed") { styles.findViewHolderForAdapterPosition(1) != null }
        return styles
    }

    @Test
    fun photoIsProcessedStyledSavedAndShared() {
        val (container, edit) = openEdit()
        // Exactly one photo is on the server, under the key the edit data holds.
        assertEquals(setOf(edit.viewModel!!.editData.serverPhotoKey), server.photoKeys)
        val first = shown(edit, "miletia_1")

        val styles = styles(edit)
        // The styles' icons come from the server through the file box
        waitFor("icons fetched") { "GET /icons/miletia_2.png" in server.requests }
        // Row 1 is the style miletia_2; its result must differ pixel for pixel from miletia_1's.
        styles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val second = shown(edit, "miletia_2")
        assertFalse(first.sameAs(second))

        val binding = DataBindingUtil.getBinding<MileTiaBaseBinding>(edit.requireView())!!
        // The action button leads to the share screen; the save is then checked through the
        // resolver's recorded inserts, as a PNG into the external images collection.
        binding.actionButton.performClick()
        waitFor("share screen, at ${container.getCurrentFragment()}") { container.getCurrentFragment() is MileTiaShareFragment }
        val inserts = shadowOf(container.contentResolver).insertStatements
        waitFor("saved to the media store") {
            inserts.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI && it.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE) == "image/png" }
        }
    }

    @Test
    fun photoKeyTheServerLostIsUploadedAgain() {
        val (_, edit) = openEdit()
        shown(edit, "miletia_1")
        val photoKey = edit.viewModel!!.editData.serverPhotoKey
        // The server restarts without the photo: the next style is refused (401) and the photo goes up again under its key
        server.close()
        server = LoopbackServer().start()
        styles(edit).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shown(edit, "miletia_2")
        // Exactly two /v1 requests reach the new server, in this order: the refused style request,
        // then the upload.
        assertEquals(listOf("GET /v1/$photoKey/filter_2", "POST /v1"), server.requests.filter { it.contains("/v1") })
        // The upload reuses the old key, so the new server again holds only that one.
        assertEquals(setOf(photoKey), server.photoKeys)
    }

    @Test
    fun originalShowsThePhotoFillingItsCircle() {
        // A portrait photo: the circle holds its middle
        val (_, edit) = openEdit { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 80)) }
            .compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shown(edit, "miletia_1")
        val binding = DataBindingUtil.getBinding<MileTiaBaseBinding>(edit.requireView())!!
        // Switching on puts the original photo in a circle on the result.
        binding.toggleSwitch.isChecked = true
        waitFor("result") { binding.editView.getResultBitmap() != null }
        val result = binding.editView.getResultBitmap()!!
        // The circle's centre and a point near its top (radius 16 % of the width, inset 3 %, at the bottom left)
        val radius = result.width * 0.16f
        val centreX = (result.width * 0.03f + radius).toInt()
        val centreY = result.height - result.width * 0.03f - radius
        // The one-colour photo must fill the circle up to 85 % of its radius above the centre, so
        // both samples have the same colour.
        assertEquals(result.getPixel(centreX, centreY.toInt()), result.getPixel(centreX, (centreY - radius * 0.85f).toInt()))
        // Off takes the circle away again
        binding.toggleSwitch.isChecked = false
        // result still holds the bitmap taken with the circle on, and the one read after switching
        // off must differ from it.
        assertFalse(result.sameAs(binding.editView.getResultBitmap()))
    }

    @Test
    fun watermarkRemovalOpensThePaywallForANonProUser() {
        val (container, edit) = openEdit()
        shown(edit, "miletia_1")
        val view = DataBindingUtil.getBinding<MileTiaBaseBinding>(edit.requireView())!!.editView
        // The remove button is drawn on the result: its place is where the view put it
        val button = MileTiaView::class.java.getDeclaredField("touchBounds").apply { isAccessible = true }.get(view) as RectF
        // The wait polls this same RectF instance, so it relies on the view filling it in place
        // once the watermark is drawn.
        waitFor("watermark placed") { !button.isEmpty }
        // A single ACTION_DOWN at the button's centre is sent, with no UP event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0))
        AppRun.idle()
        val paywall = container.getCurrentFragment() as PaywallFragment
        // The paywall's arguments carry the launch origin, which must be the one for closing the
        // watermark from the edit screen.
        val origin = paywall.requireArguments()
            .getParcelable<PurchaseFragmentBundle>("KEY_BUNDLE_PURCHASE_FRAGMENT")?.purchaseLaunchOrigin
        assertTrue(origin is PurchaseLaunchOrigin.EditFiligranClose)
    }

    @Test
    fun resultIsSharedToEachTargetFromTheShareScreen() {
        val (container, edit) = openEdit()
        shown(edit, "miletia_1")
        DataBindingUtil.getBinding<MileTiaBaseBinding>(edit.requireView())!!.actionButton.performClick()
        waitFor("share screen, at ${container.getCurrentFragment()}") { container.getCurrentFragment() is MileTiaShareFragment }
        val share = container.getCurrentFragment() as MileTiaShareFragment
        // Sharing starts only after the saved image path is known.
        waitFor("saved") { share.viewModel.savedPaths.hasImagePath() }
        share.binding.run {
            // Each triple pairs a button of the share binding with a ShareItem and a string
            // resource for ShareTargets.sharesToEachTarget; shareTarget2 is passed as a separate
            // argument.
            ShareTargets.sharesToEachTarget(container, listOf(
                Triple(shareTarget1Purchased, ShareItem.INSTAGRAM, R.string.no_instagram_app),
                Triple(shareTarget3Whatsapp, ShareItem.WHATSAPP, R.string.no_whatsapp_app),
                Triple(shareHomeButton, ShareItem.FACEBOOK, R.string.no_face_app),
            ), shareTarget2)
        }
    }
}
