package files

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FilePathResolver {

    /**
     * The file path of a media store uri, or null when the provider has no DATA column for it.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
        }
    }
}
