/*
 * Drives the app under Robolectric from the feed's AI effects card through the gallery, the filter
 * editor and the share screen, against a LoopbackServer that each class starts before its tests
 * and that records requests and purchases. The helpers build on each other: openGallery taps the
 * card, openEdit puts a photo in the media store, grants read access and picks it, saveWithFilter
 * applies posterize-3 and waits for the share screen's saved path, and watermarked inspects that
 * file. Each helper needs AppRun.startToFeed to have run first, because it reads the container's
 * current fragment. The purchase and offline cases each get a class and a server of their own.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.AiEffectsContainerFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MelriVanEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.MelriVanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.ShareTarget
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.SectionDetailFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import com.elvalia.gallerylib.ui.GalleryFragment
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertFalse
import app.databinding2.PaywallBinding
import com.android.billingclient.api.StandInBillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LoopbackServer

/**
 * Every wait in this file uses 300 as the limit and leaves AppRun.waitFor's remaining parameter at
 * its default.
 */
private fun waitFor(condition: () -> Boolean) = AppRun.waitFor(300, condition = condition)

/** The feed's AI effects card, as the user taps it: the screen's gallery. */
private fun openGallery(container: ContainerActivity): GalleryFragment {
    // The tap goes to the first child of the card's item view, not to the item view itself.
    val list = AppRun.feedRow(container, 3).findViewById<RecyclerView>(R.id.recyclerViewHorizontalList)
    (list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0).performClick()
    // The navigation settles before the current fragment is read.
    AppRun.idle(2)
    // The gallery is the last child the AI effects container adds; if another screen is on top,
    // the cast throws.
    return (container.getCurrentFragment() as AiEffectsContainerFragment).childFragmentManager.fragments.last() as GalleryFragment
}

/** The feed's AI effects card, then the gallery's photo. */
private fun openEdit(container: ContainerActivity): MelriVanEditFragment {
    // The photo and the permission must exist before the gallery opens, so the grid has a first
    // item to wait for.
    MediaStoreProvider.withPhoto()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    val gallery = openGallery(container)
    // The editor is added to the same child manager as the gallery, so the parent is kept to find
    // the editor later.
    val ai = gallery.parentFragment as AiEffectsContainerFragment
    val grid = gallery.requireView().findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
    // The grid fills asynchronously; the wait keeps the following !! calls from throwing.
    waitFor { grid.layoutManager?.findViewByPosition(0) != null }
    grid.layoutManager!!.findViewByPosition(0)!!.performClick()
    // lastOrNull is used because the manager can be briefly empty during the swap.
    waitFor { ai.childFragmentManager.fragments.lastOrNull() is MelriVanEditFragment }
    return ai.childFragmentManager.fragments.last() as MelriVanEditFragment
}

/** The filter list's card at [position], laid out. */
private fun filterCard(edit: MelriVanEditFragment, position: Int): View {
    val list = edit.requireView().findViewById<RecyclerView>(R.id.recyclerViewList)
    // The list binds its holders after layout, so the wait ensures the position exists before the
    // card is read.
    waitFor { list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.cardViewItem)
}

/** The first filter applied (the one the feed's card names), then posterize-3 chosen and applied: the share screen saves it. */
private fun saveWithFilter(edit: MelriVanEditFragment): MelriVanShareFragment {
    // The first filter is applied on entry; once its image path is set, the list is loaded and can
    // be checked.
    waitFor { edit.viewModel.editStateData.value?.appliedFilterImagePath != null }
    // This pins the server's order: position 1 is posterize-3, and position 3 (posterize-5) is the
    // card the paywall test taps.
    assertEquals(listOf("posterize-2", "posterize-3", "posterize-4", "posterize-5"), edit.adapter.items.map { it.filter.filterId })
    filterCard(edit, 1).performClick()
    // The tap only selects the filter; textViewApply applies it.
    waitFor { edit.adapter.items.firstOrNull { it.isSelected }?.filter?.filterId == "posterize-3" }
    edit.requireView().findViewById<View>(R.id.textViewApply).performClick()
    // The share screen is added to the editor's own parent manager, the AI effects container.
    waitFor { edit.parentFragmentManager.fragments.lastOrNull() is MelriVanShareFragment }
    val share = edit.parentFragmentManager.fragments.last() as MelriVanShareFragment
    // The image path is set only once the result has been saved.
    waitFor { share.viewModel.shareState.value?.imagePath != null }
    return share
}

/** Whether the saved one-coloured result has the watermark in its bottom-right corner. */
private fun watermarked(path: String): Boolean {
    val image = BitmapFactory.decodeFile(path)
    // The top-left pixel at (2,2) is compared with the pixel at 80% of the width and 90% of the
    // height. On a 1000×800 image that is (800,720). In a one-coloured result, any difference
    // there means something was drawn over it. decodeFile returns null for a file it cannot
    // decode, which would throw here.
    return image.getPixel(2, 2) != image.getPixel(image.width * 8 / 10, image.height * 9 / 10)
}

/** The feed's AI effects card: a photo from the gallery, the filters from the server, the result saved and shared. */
@RunWith(RobolectricTestRunner::class)
class AiEffectsTest {

    companion object {
        lateinit var server: LoopbackServer

        /**
         * The server starts once for the class, before any test starts the app.
         */
        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoopbackServer().start()
        }

        @AfterClass @JvmStatic
        fun closeServer() = server.close()
    }

    @Test
    fun filterAppliedSavedWithWatermarkAndShared() {
        val container = AppRun.startToFeed()
        val share = saveWithFilter(openEdit(container))
        val saved = share.viewModel.shareState.value!!
        // A free user's result offers watermark removal and is saved into cacheDir/media_store/.
        assertTrue(saved.shouldShowRemoveWatermark)
        assertTrue(saved.imagePath!!.startsWith(container.cacheDir.path + "/media_store/"))
        assertTrue(watermarked(saved.imagePath!!))

        share.requireView().findViewById<View>(R.id.imgShare).performClick()
        AppRun.idle()
        // The chooser is read from the application's shadow, where the share screen's start is
        // recorded.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The shared stream is a content URI under the app's own "<package>.provider" authority,
        // not a raw file path.
        assertEquals("${container.packageName}.provider", sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)
    }

    @Test
    fun resultIsSharedToEachTargetApp() {
        val container = AppRun.startToFeed()
        val share = saveWithFilter(openEdit(container))
        val app = RuntimeEnvironment.getApplication()
        val started = shadowOf(app)
        // An app that isn't installed can't be started, as on a device
        started.checkActivities(true)
        // This drains the intents started so far, so the assertNull calls below see only what the
        // loop starts. count() forces the lazy sequence, which stops at the first null.
        generateSequence { started.nextStartedActivity }.count()
        for ((button, target, notInstalled) in listOf(
            Triple(R.id.imgInstagram, ShareTarget.InstagramTarget.INSTANCE, R.string.no_instagram_app),
            Triple(R.id.imgWhatsapp, ShareTarget.WhatsAppTarget.INSTANCE, R.string.no_whatsapp_app),
            Triple(R.id.imgFaceBook, ShareTarget.FacebookTarget.INSTANCE, R.string.no_face_app),
        )) {
            share.requireView().findViewById<View>(button).performClick()
            AppRun.idle()
            // The latest toast must carry this target's own message, so each target's first tap
            // has to show a new toast.
            assertEquals(app.getString(notInstalled), ShadowToast.getTextOfLatestToast())
            assertNull(started.nextStartedActivity)
            val sharer = ComponentName(target.packageName, "${target.packageName}.Share")
            shadowOf(app.packageManager).addActivityIfNotPresent(sharer)
            shadowOf(app.packageManager).addIntentFilterForActivity(sharer, IntentFilter(Intent.ACTION_SEND).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("image/*")
            })
            share.requireView().findViewById<View>(button).performClick()
            AppRun.idle()
            val sent = started.nextStartedActivity
            assertEquals(Intent.ACTION_SEND, sent.action)
            // The SEND intent is aimed at the target's package, not sent through a chooser.
            assertEquals(target.packageName, sent.`package`)
        }
    }

    /** Back, and the gallery's cancel, leave the screen for the one that opened it: the feed, the section. */
    @Test
    fun backAndGalleryCancelLeaveForTheOpener() {
        val container = AppRun.startToFeed()
        openGallery(container)
        // Back from the gallery leaves the AI effects screen for the feed.
        container.onBackPressed()
        AppRun.idle()
        assertTrue(container.getCurrentFragment() is FeedFragment)
        // The row's more button opens the section detail list; its first card opens the AI effects
        // screen again, this time from the section.
        AppRun.feedRow(container, 3).findViewById<View>(R.id.imageViewMore).performClick()
        AppRun.idle(2)
        val list = container.findViewById<RecyclerView>(R.id.recyclerViewSectionDetails)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        (list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0).performClick()
        AppRun.idle(2)
        val gallery = (container.getCurrentFragment() as AiEffectsContainerFragment).childFragmentManager.fragments.last()
        // The gallery's cancel returns to the screen that opened it, here the section rather than
        // the feed.
        gallery.requireView().findViewById<View>(gallerylib.R.id.imageViewCancel).performClick()
        AppRun.idle()
        assertTrue(container.getCurrentFragment() is SectionDetailFragment)
    }

    @Test
    fun proFilterForNonProUserOpensThePaywall() {
        val container = AppRun.startToFeed()
        val edit = openEdit(container)
        waitFor { edit.viewModel.editStateData.value?.appliedFilterImagePath != null }
        // This counts the filter requests made so far, including the one that applied the first
        // filter on entry.
        val applied = server.requests.count { it == "POST /apply-filter" }
        // Position 3 is posterize-5, the filter this test treats as pro.
        filterCard(edit, 3).performClick()
        waitFor { container.getCurrentFragment() is PaywallFragment }
        // The pro filter was not asked for
        assertEquals(applied, server.requests.count { it == "POST /apply-filter" })
        // The paywall's arguments carry the purchase bundle under this key; its origin shows the
        // paywall was launched from this editor.
        val origin = container.getCurrentFragment()!!.requireArguments()
            .getParcelable<PurchaseFragmentBundle>("KEY_BUNDLE_PURCHASE_FRAGMENT")?.purchaseLaunchOrigin
        assertTrue("$origin", origin is PurchaseLaunchOrigin.MelriVan)
    }
}

/** A purchase the test records, restored from the paywall the share screen opens: the result is saved again, unmarked. */
@RunWith(RobolectricTestRunner::class)
class AiEffectsPurchaseTest {

    companion object {
        lateinit var server: LoopbackServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoopbackServer().start()
        }

        @AfterClass @JvmStatic
        fun closeServer() = server.close()
    }

    @Test
    fun purchaseRestoredFromRemoveWatermarkSavesWithoutWatermark() {
        val container = AppRun.startToFeed()
        val share = saveWithFilter(openEdit(container))
        // The path is kept to show that a new file is written after the restore.
        val watermarkedPath = share.viewModel.shareState.value!!.imagePath!!
        share.requireView().findViewById<View>(R.id.layoutRemoveWaterMark).performClick()
        waitFor { container.getCurrentFragment() is PaywallFragment }
        val paywall = container.getCurrentFragment() as PaywallFragment

        StandInBillingClient.recordPurchase(container.packageName, "yearly3999", "token-ai-effects-test")
        server.recordPurchase("token-ai-effects-test", "yearly3999")
        PaywallBinding.bind(paywall.requireView()).tvRestore.performClick()
        // The paywall closes back to the AI effects container once the restore succeeds.
        waitFor { container.getCurrentFragment() is AiEffectsContainerFragment }
        // The share screen drops the removal offer and saves again.
        waitFor { share.viewModel.shareState.value?.shouldShowRemoveWatermark == false }
        val unmarked = share.viewModel.shareState.value!!.imagePath!!
        assertNotEquals(watermarkedPath, unmarked)
        assertFalse(watermarked(unmarked))
    }
}

/** The server gone while the setting still points every call and the connection probe at its port. */
@RunWith(RobolectricTestRunner::class)
class AiEffectsOfflineTest {

    companion object {
        lateinit var server: LoopbackServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LoopbackServer().start()
        }

        @AfterClass @JvmStatic
        fun clearSetting() {
            // Unlike the other classes, this one does not close the server here, because the test
            // already closed it; it clears the property it set.
            System.clearProperty(LoopbackServer.PROPERTY)
        }
    }

    @Test
    fun offlineShowsTheConnectionDialog() {
        val container = AppRun.startToFeed()
        // The server is closed first, then the property is set to its URL, so calls and the
        // connection probe go to a port where nothing listens.
        server.close()
        System.setProperty(LoopbackServer.PROPERTY, server.url)
        val edit = openEdit(container)
        // The editor shows its connection dialog, which is found by its tag.
        waitFor { edit.childFragmentManager.findFragmentByTag(MelriVanEditFragment.DIALOG_CONNECTION_ERROR) != null }
    }
}
