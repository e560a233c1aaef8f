package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.MediaColumns
import java.io.File

/**
 * The device's media store, which Robolectric lacks: rows in memory, each file under the app's external
 * files folder at its relative path. Registered by AppRun.mediaStore().
 */
class MediaStoreProvider : ContentProvider() {

    val rows = mutableListOf<ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = rows.size + 1L
        val folder = context!!.getExternalFilesDir(values?.getAsString(MediaColumns.RELATIVE_PATH))
        val file = File(folder, values?.getAsString(MediaColumns.DISPLAY_NAME) ?: "$id")
        rows += ContentValues(values).apply { put(MediaColumns._ID, id); put(MediaColumns.DATA, file.path) }
        return ContentUris.withAppendedId(uri, id)
    }

    private fun row(uri: Uri) = rows.firstOrNull { it.getAsLong(MediaColumns._ID) == ContentUris.parseId(uri) }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val columns = projection ?: arrayOf(MediaColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.RELATIVE_PATH, MediaColumns.DATA)
        return MatrixCursor(columns).apply {
            val selected = if (uri.lastPathSegment?.toLongOrNull() != null) listOfNotNull(row(uri)) else rows
            selected.forEach { values -> addRow(columns.map { values.get(it) }) }
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File(row(uri)!!.getAsString(MediaColumns.DATA)).apply { parentFile?.mkdirs() }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        row(uri)?.let { it.putAll(values); 1 } ?: 0

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        row(uri)?.let { rows.remove(it); 1 } ?: 0

    override fun getType(uri: Uri): String? = row(uri)?.getAsString(MediaColumns.MIME_TYPE)
}
