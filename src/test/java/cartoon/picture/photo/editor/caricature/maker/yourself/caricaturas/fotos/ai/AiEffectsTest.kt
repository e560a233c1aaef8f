package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FeedBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.AiEffectsContainerFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MelriVanEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.MelriVanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import com.elvalia.gallerylib.ui.GalleryFragment
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LoopbackServer
import java.io.File

// Not yet seen passing: the last run stopped at opening the container (fixed since, not re-run), and the
// media store stand-in needs --add-opens java.base/java.io=ALL-UNNAMED in surefire's argLine.
@RunWith(RobolectricTestRunner::class)
class AiEffectsTest {

    private val server = LoopbackServer().start()
    @Before
    fun setUp() {
        MediaStoreProvider.photo()
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun filterAppliedSavedWithWatermarkAndShared() {
        val container = AppRun.startToFeed()
        val edit = pickPhoto(openAiEffects(container))
        val list = edit.requireView().findViewById<RecyclerView>(R.id.recyclerViewList)
        waitFor { edit.adapter.items.isNotEmpty() && edit.viewModel.editStateData.value?.appliedFilterImagePath != null }
        assertEquals(listOf("posterize-2", "posterize-3", "posterize-4", "posterize-5"), edit.adapter.items.map { it.filter.filterId })

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cardViewItem).performClick()
        waitFor { edit.adapter.items.firstOrNull { it.isSelected }?.filter?.filterId == "posterize-3" }
        edit.requireView().findViewById<View>(R.id.textViewApply).performClick()
        val share = until { edit.parentFragmentManager.fragments.lastOrNull() as? MelriVanShareFragment }
        val saved = until { share.viewModel.shareState.value?.imagePath }

        // Saved in the media store, the watermark in the bottom-right corner of the filtered photo
        assertTrue(saved.startsWith(RuntimeEnvironment.getApplication().cacheDir.path + "/media_store/"))
        val image = BitmapFactory.decodeFile(saved)
        assertNotEquals(image.getPixel(2, 2), image.getPixel(image.width * 8 / 10, image.height * 9 / 10))

        share.requireView().findViewById<View>(R.id.imgShare).performClick()
        val chooser = until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val stream = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("${container.packageName}.provider", stream.authority)
    }

    @Test
    fun proFilterForNonProUserOpensThePaywall() {
        val container = AppRun.startToFeed()
        val edit = pickPhoto(openAiEffects(container))
        waitFor { edit.viewModel.editStateData.value?.appliedFilterImagePath != null }
        val list = edit.requireView().findViewById<RecyclerView>(R.id.recyclerViewList)
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.cardViewItem).performClick()
        val paywall: Any = until { container.getCurrentFragment().takeIf { it !is AiEffectsContainerFragment } }
        assertTrue(paywall.javaClass.simpleName, paywall.javaClass.simpleName.contains("Paywall") || paywall.javaClass.simpleName.contains("Tricky"))
    }

    @Test
    fun offlineShowsTheConnectionDialog() {
        val container = AppRun.startToFeed()
        val ai = openAiEffects(container)
        // The server goes away; the setting still points every call and the probe at its port
        server.close()
        System.setProperty(LoopbackServer.PROPERTY, server.url)
        val edit = pickPhoto(ai)
        assertNotNull(until { edit.childFragmentManager.findFragmentByTag(MelriVanEditFragment.DIALOG_CONNECTION_ERROR) })
        System.clearProperty(LoopbackServer.PROPERTY)
    }

    /** The feed's AI effects card, as the user taps it. */
    private fun openAiEffects(container: ContainerActivity): AiEffectsContainerFragment {
        val feedList = FeedBinding.bind((container.getCurrentFragment() as FeedFragment).requireView()).feedRecyclerView
        val section = (0 until feedList.adapter!!.itemCount).first { feedList.adapter!!.getItemViewType(it) == 3 }
        feedList.scrollToPosition(section)
        AppRun.idle()
        feedList.findViewHolderForAdapterPosition(section)!!.itemView.findViewById<RecyclerView>(R.id.recyclerViewHorizontalList)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return until { container.getCurrentFragment() as? AiEffectsContainerFragment }
    }

    /** The first photo of the gallery's grid (the media store's photo). */
    private fun pickPhoto(ai: AiEffectsContainerFragment): MelriVanEditFragment {
        val gallery = ai.childFragmentManager.fragments.last() as GalleryFragment
        val grid = gallery.requireView().findViewById<RecyclerView>(gallerylib.R.id.recyclerViewMediaList)
        until { grid.layoutManager?.findViewByPosition(0) }.performClick()
        return until { ai.childFragmentManager.fragments.lastOrNull() as? MelriVanEditFragment }
    }

    private fun <T : Any> until(value: () -> T?): T {
        repeat(600) {
            AppRun.idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun waitFor(condition: () -> Boolean) = until { condition().takeIf { it } }

    /** The device's media store: images in SQLite, each one's bytes in a file under the cache. */
    class MediaStoreProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            for (table in listOf("images", "video")) db.execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, relative_path TEXT, " +
                    "bucket_display_name TEXT, date_added INTEGER, orientation INTEGER, duration INTEGER)"
            )
            return true
        }

        private fun table(uri: Uri) = uri.pathSegments[1]

        private fun id(uri: Uri) = uri.lastPathSegment?.toLongOrNull()

        private fun file(uri: Uri) = File(context!!.cacheDir, "media_store/${table(uri)}_${id(uri)}")

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val item = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))
            file(item).parentFile!!.mkdirs()
            db.execSQL("UPDATE ${table(uri)} SET _data = ? WHERE _id = ?", arrayOf(file(item).path, id(item)))
            return item
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            id(uri)?.let { db.query(table(uri), projection, "_id = ?", arrayOf(it.toString()), null, null, sortOrder) }
                ?: db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

        override fun getType(uri: Uri) = "image/jpeg"
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

        companion object {
            /** Registers the store with one photo in it (a plain-coloured camera photo), readable by the app. */
            fun photo(): Uri {
                Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
                val resolver = RuntimeEnvironment.getApplication().contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.jpg")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
                    put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                })!!
                val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 80)) }
                resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                return uri
            }
        }
    }
}
