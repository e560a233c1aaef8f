package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.content.Intent
import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import org.robolectric.shadows.ShadowToast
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
}
