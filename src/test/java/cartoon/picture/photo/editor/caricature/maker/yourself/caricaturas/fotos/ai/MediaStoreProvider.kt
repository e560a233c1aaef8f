package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The device's media store for the tests: images and videos in SQLite, each item's bytes in a file. */
class MediaStoreProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        for (table in listOf("images", "video")) db.execSQL(
            "CREATE TABLE $table (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, " +
                "bucket_display_name TEXT, relative_path TEXT, date_added INTEGER, orientation INTEGER, duration INTEGER)"
        )
        return true
    }

    private fun table(uri: Uri) = uri.pathSegments[1]

    private fun file(uri: Uri) = File(context!!.cacheDir, "media_store/${table(uri)}_${ContentUris.parseId(uri)}")

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = db.insert(table(uri), null, ContentValues(values))
        val item = ContentUris.withAppendedId(uri, id)
        file(item).parentFile!!.mkdirs()
        db.execSQL("UPDATE ${table(uri)} SET _data = ? WHERE _id = ?", arrayOf(file(item).path, id))
        return item
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        if (uri.pathSegments.size > 3) db.query(table(uri), projection, "_id = ?", arrayOf(uri.lastPathSegment), null, null, null)
        else db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    /** An item's bytes, for the apps that write a new item through openOutputStream. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri) = "image/jpeg"
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        /** Photos put in so far: each later one is newer, first in the gallery. */
        private var photos = 0

        /** The store registered for the running test's application. */
        private var store: MediaStoreProvider? = null

        /**
         * Registers the store unless the app has it, and puts one real JPEG (a face-sized coloured square, or what
         * [write] writes) in it.
         */
        fun withPhoto(write: (java.io.OutputStream) -> Unit = ::jpeg): Uri {
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            if (store?.context !== RuntimeEnvironment.getApplication()) {
                store = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
            }
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
                put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000 + photos++)
            })!!
            // Robolectric opens no file descriptors of providers: the item's bytes are read from its file
            val file = resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
                .use { it.moveToFirst(); File(it.getString(0)) }
            file.outputStream().use { write(it) }
            shadowOf(resolver).registerInputStreamSupplier(uri) { file.inputStream() }
            return uri
        }

        fun jpeg(out: java.io.OutputStream, color: Int = Color.rgb(200, 120, 80)) {
            val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        }
    }
}
