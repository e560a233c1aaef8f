/*
 * Robolectric tests of two exits from the cartoon editor for a free user. They borrow
 * CartoonTest's startWithPhoto and editor helpers through an instance of that class. The first
 * closes the editor through its exit sheet and returns first to the gallery, then to the feed. The
 * second taps the watermark's remove icon and checks that the paywall carries the edit's image
 * path.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.view.MotionEvent
import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import com.elvalia.cartoonlib.ui.common.WatermarkDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.EditView
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LoopbackServer

/** The 2D cartoon editor's other results for a free user: left through its exit dialog, or off to the paywall. */
@RunWith(RobolectricTestRunner::class)
class CartoonResultTest {

    /**
     * This class's own server, because the borrowed helpers read nothing from CartoonTest's
     * companion.
     */
    companion object {
        private lateinit var server: LoopbackServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoopbackServer().start()
        }

        @AfterClass @JvmStatic
        fun closeServer() = server.close()
    }

    /**
     * A plain instance used only for its helpers; JUnit runs none of CartoonTest's setup or
     * teardown for this class.
     */
    private val cartoon = CartoonTest()

    @Test
    fun closingTheEditorAsksThenGoesBackToThePick() {
        val container = cartoon.startWithPhoto()
        val (_, edit) = cartoon.editor(container)

        // The toolbar's back icon asks first, through the sheet found next.
        edit.binding.toolbar.findViewById<View>(com.elvalia.cartoonlib.R.id.imgBack).performClick()
        AppRun.idle()
        val dialog = edit.childFragmentManager.findFragmentByTag("CartoonlibEditExitDialog") as ActionBottomSheetDialog
        dialog.binding.primaryButton.performClick()
        // Back where the photo was picked, and from there back on the feed
        AppRun.waitFor(20, "gallery") { (container.getCurrentFragment() as? MediaSelectionFragment)?.isVisible == true }
        container.onBackPressed()
        AppRun.waitFor(20, "feed") { container.getCurrentFragment() is FeedFragment }
    }

    @Test
    fun watermarkRemoveOpensThePaywall() {
        val container = cartoon.startWithPhoto()
        val (_, edit) = cartoon.editor(container)

        // The user taps the watermark's remove icon
        val view = edit.binding.editView
        // Reads the private watermarkDrawer by reflection to get overlayRect, the remove icon's
        // area in the edit view's coordinates.
        val remove = (EditView::class.java.getDeclaredField("watermarkDrawer").apply { isAccessible = true }.get(view) as WatermarkDrawer).overlayRect
        // An empty rect would mean no remove icon is drawn, and the tap below would hit nothing.
        assertTrue(!remove.isEmpty)
        // A single ACTION_DOWN at the icon's centre is all the test sends.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, remove.centerX(), remove.centerY(), 0))
        AppRun.waitFor(20, "paywall") { container.getCurrentFragment() is PaywallFragment }
        // It carries the edit to come back to
        val paywall = container.getCurrentFragment() as PaywallFragment
        // The paywall's bundle holds the same image path, so the edit can be resumed after
        // purchase.
        assertEquals(edit.viewModel.toonAppData.imagePath, paywall.purchaseBundle!!.toonAppData!!.imagePath)
    }
}
