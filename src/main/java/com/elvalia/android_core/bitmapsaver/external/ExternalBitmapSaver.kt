/*
 * Writes a bitmap as a JPEG or PNG into a shared pictures folder named by a string resource, off
 * the main thread. saveBitmap rejects null or recycled bitmaps, runs writeBitmap on the IO
 * dispatcher, and turns any thrown exception into null. writeBitmap picks one of two paths by API
 * level. Below Android 10 it writes a File directly under the external storage root; otherwise it
 * inserts a MediaStore row and streams into its URI. Both paths name the file by the current
 * millisecond count plus the format suffix.
 */
package com.elvalia.android_core.bitmapsaver.external

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat.JPEG
import android.graphics.Bitmap.CompressFormat.PNG
import android.os.Build
import android.os.Environment.DIRECTORY_PICTURES
import android.os.Environment.getExternalStorageDirectory
import android.provider.MediaStore.Images.Media
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import files.FilePathResolver
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import res.R

class ExternalBitmapSaver(context: Context) {

    private val context = context.applicationContext

    /**
     * Saves the given bitmap to external storage.
     * For Android 10+, uses scoped storage via MediaStore.
     * For Android 9 and below, saves to a folder in the external storage root.
     * @param bitmap the image to save
     * @param extension the file format
     * @return the saved file, or null if the bitmap is missing or recycled or saving failed
     */
    suspend fun saveBitmap(bitmap: Bitmap?, extension: FileExtension): File? {
        if (bitmap == null || bitmap.isRecycled) return null

        return withContext(Dispatchers.IO) {
            // Any exception thrown while writing becomes a null result instead of reaching the
            // caller.
            runCatching { writeBitmap(bitmap, extension) }.getOrNull()
        }
    }

    private fun writeBitmap(
        bitmap: Bitmap,
        extension: FileExtension
    ): File? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val imagePath = "${getExternalStorageDirectory().absolutePath}/${
                context.getString(
                    R.string.external_save_folder_name
                )
            }/${System.currentTimeMillis()}${extension.suffix}"

            File(imagePath).apply {
                // Creates the folder on first use; without it the stream open below would throw
                // and the save would return null.
                parentFile?.mkdirs()
                FileOutputStream(this).use { fileOutputStream ->
                when (extension) {
                    // Quality 100 keeps full JPEG quality; PNG is lossless and ignores the value.
                    FileExtension.JPEG -> bitmap.compress(JPEG, 100, fileOutputStream)
                    FileExtension.PNG -> bitmap.compress(PNG, 100, fileOutputStream)
                }
                fileOutputStream.flush()
                fileOutputStream.close()
                }
            }
        } else {
            val contentValues = ContentValues().apply {
                put(Media.DISPLAY_NAME, "${System.currentTimeMillis()}${extension.suffix}")
                put(Media.MIME_TYPE, extension.mimeType)
                // Places the entry under Pictures/<folder name> in shared storage.
                put(Media.RELATIVE_PATH, "${DIRECTORY_PICTURES}/${
                    context.getString(
                        R.string.external_save_folder_name
                    )
                }")
            }
            // A null from insert, openOutputStream or the path lookup each ends the chain with a
            // null result.
            context.contentResolver
                .insert(Media.EXTERNAL_CONTENT_URI, contentValues)
                ?.let { uri ->
                    context.contentResolver.openOutputStream(uri)
                        ?.also { stream -> stream.use {
                            when (extension) {
                                FileExtension.JPEG -> bitmap.compress(JPEG, 100, it)
                                FileExtension.PNG -> bitmap.compress(PNG, 100, it)
                            }
                            it.flush()
                            it.close()
                        } }
                        ?.run {
                            FilePathResolver.getPath(context, uri)?.let { path ->
                                File(path)
                            }
                        }
                }
        }
    }
}
