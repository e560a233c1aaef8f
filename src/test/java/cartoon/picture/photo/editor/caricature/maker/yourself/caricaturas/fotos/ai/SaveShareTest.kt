package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FeedBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragment
import com.elvalia.cartoonlib.data.ToonDownloadManager
import org.junit.After
import org.robolectric.shadows.ShadowToast
import server.LoopbackServer
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import app.saver.BitmapSaveRequest
import app.saver.BitmapSaver
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.Status
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.saver.Directory
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sharing.ShareHelper
import sharing.ShareResult

/** The saver and the share helper every share screen calls. */
@RunWith(RobolectricTestRunner::class)
class SaveShareTest {

    private val server = LoopbackServer().start()

    @After
    fun tearDown() {
        server.close()
        // The cartoon client outlives a test: its server address goes
        ToonDownloadManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** The feed's first card (the caricature), then the first photo of the media store. */
    private fun pickPhotoForCartoon(): ContainerActivity {
        MediaStoreProvider.withPhoto()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The device is online (the editor sends an offline user to the paywall)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val container = AppRun.startToFeed()
        val feed = FeedBinding.bind(container.getCurrentFragment()!!.requireView()).feedRecyclerView
        AppRun.waitFor(40) { feed.findViewHolderForAdapterPosition(0) != null }
        (feed.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0).performClick()
        AppRun.idle(2)
        val grid = container.getCurrentFragment()!!.requireView().findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
        AppRun.waitFor(40) { grid.layoutManager?.findViewByPosition(0) != null }
        grid.layoutManager!!.findViewByPosition(0)!!.performClick()
        return container
    }

    @Test
    fun cartoonShareScreenSharesTheSavedCartoon() {
        val container = pickPhotoForCartoon()
        // The editor applies the cartoon on its own and saves it; the share screen follows
        AppRun.waitFor(300, "share screen") { container.getCurrentFragment() is CartoonShareFragment }
        val share = container.getCurrentFragment() as CartoonShareFragment
        val saved = share.shareData!!.savedPath
        container.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", arrayOf(saved), null)!!
            .use { assertEquals(1, it.count) }
        assertEquals(container.getString(R.string.saved_to_gallery), ShadowToast.getTextOfLatestToast())
        share.binding.run {
            // The share buttons show once the save is done
            assertEquals(View.VISIBLE, (shareMoreImageView.parent as View).visibility)
            sharesToEachTarget(container, listOf(
                Triple(shareMoreImageView, ShareItem.INSTAGRAM, R.string.no_instagram_app),
                Triple(shareTryAnotherImageView, ShareItem.WHATSAPP, R.string.no_whatsapp_app),
                Triple(shareFacebookImageView, ShareItem.FACEBOOK, R.string.no_face_app),
            ), facebookShareTryAnotherImageView)
        }
    }

    companion object {
        private fun install(target: ShareItem) = shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = target.packageName
            applicationInfo = ApplicationInfo().apply { packageName = target.packageName }
        })

        /**
         * A share screen's buttons: each target's "not installed" message while its app is absent and its share
         * intent once installed; [anyApp] opens the chooser.
         */
        fun sharesToEachTarget(container: ContainerActivity, targets: List<Triple<View, ShareItem, Int>>, anyApp: View) {
            val started = shadowOf(container)
            generateSequence { started.nextStartedActivity }.count()
            for ((button, target, notInstalled) in targets) {
                button.performClick()
                AppRun.idle()
                assertEquals(container.getString(notInstalled), ShadowToast.getTextOfLatestToast())
                assertNull(started.nextStartedActivity)
                install(target)
                button.performClick()
                AppRun.idle()
                val sent = started.nextStartedActivity
                assertEquals(Intent.ACTION_SEND, sent.action)
                assertEquals(target.packageName, sent.`package`)
            }
            anyApp.performClick()
            AppRun.idle()
            assertEquals(Intent.ACTION_CHOOSER, started.nextStartedActivity.action)
        }
    }

    @Test
    fun resultIsSavedToTheGalleryAndSharedToEachTarget() {
        val container = AppRun.startToFeed()
        val app = RuntimeEnvironment.getApplication()
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val saver = BitmapSaver(container)

        val resolver = shadowOf(app.contentResolver)
        val saved = saver.save(BitmapSaveRequest(bitmap, Directory.EXTERNAL)).blockingLast()
        assertEquals(Status.SUCCESS, saved.status)
        val entry = resolver.insertStatements.single { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        assertEquals("Pictures/Cartoonify", entry.contentValues.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH))

        val file = saver.saveToCache(bitmap, ImageFileExtension.PNG)
        val started = shadowOf(container)
        generateSequence { started.nextStartedActivity }.count()
        for (target in listOf(ShareItem.INSTAGRAM, ShareItem.WHATSAPP, ShareItem.FACEBOOK)) {
            assertEquals(ShareResult.APP_NOT_INSTALLED, ShareHelper.share(container, file, target).shareResult)
            assertNull(started.nextStartedActivity)
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = target.packageName
                applicationInfo = ApplicationInfo().apply { packageName = target.packageName }
            })
            assertEquals(ShareResult.SHARED, ShareHelper.share(container, file, target).shareResult)
            val sent = started.nextStartedActivity
            assertEquals(Intent.ACTION_SEND, sent.action)
            assertEquals(target.packageName, sent.`package`)
            assertEquals("content", sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)
        }
        ShareHelper.share(container, file, ShareItem.GENERAL)
        assertEquals(Intent.ACTION_CHOOSER, started.nextStartedActivity.action)
    }
}
