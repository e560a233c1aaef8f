/*
 * Writes bitmaps to image files, in the app cache or in shared storage, and returns the path. save
 * wraps the request in a BitmapSaveSource run through RxJava's ObservableCreate, and saveBitmap
 * narrows that stream to successes. The storage methods run synchronously, name each file from the
 * current milliseconds plus the format's extension, and encode at quality 100: JPEG for JPG, PNG
 * for any other format.
 */
package app.saver

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.MediaStore

import files.FilePathResolver

import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.android_core.bitmapsaver.ImageFileExtension.JPG

import io.reactivex.Observable

import io.reactivex.internal.operators.observable.ObservableCreate

import java.io.File
import java.io.FileOutputStream

/**
 * Util class for saving bitmaps.
 */
class BitmapSaver(context: Context) {

    private val appContext = context.applicationContext

    fun save(bitmapSaveRequest: BitmapSaveRequest) = ObservableCreate(
        BitmapSaveSource(
            bitmapSaveRequest,
            this
        )
    )

    /**
     * The saved result only: the loading and failed states of [save] are not emitted.
     */
    fun saveBitmap(bitmapSaveRequest: BitmapSaveRequest): Observable<BitmapSaveResult> =
        save(bitmapSaveRequest)
            .filter { it.isSuccess() }
            .map { it.data!! }

    fun saveToCache(
        bitmap: Bitmap,
        saveFormat: ImageFileExtension
    ): String {

        val time = System.currentTimeMillis().toString()
        // For example, time 123 and an extensionName of .jpg give <cacheDir>/elvalia/123.jpg,
        // since no separator is added.
        val filePath = appContext.cacheDir.toString() + "/elvalia/" +
                time + saveFormat.extensionName

        val imgFile = File(filePath)

        // The mkdirs result is ignored; a folder that cannot be made shows up as an exception from
        // FileOutputStream.
        imgFile.parentFile?.mkdirs()
        // use closes the stream even if compress throws; two saves in one millisecond share a
        // path, and the later one overwrites the earlier.
        FileOutputStream(filePath).use { fop ->

        if (saveFormat == JPG) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fop)
        } else {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fop)
        }

        fop.flush()
        }
        return filePath
    }

    fun saveToPublicStorage(bitmap: Bitmap, saveFormat: ImageFileExtension): String {
        val time = System.currentTimeMillis().toString()
        // Android 10 and later go through MediaStore, which places the file in a subfolder of
        // Pictures; older versions write the file directly.
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, time + saveFormat.extensionName)

            contentValues.put(
                MediaStore.Images.ImageColumns.MIME_TYPE,
                if (saveFormat == JPG) "image/jpeg" else "image/png"
            )

            contentValues.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/Cartoonify"
            )

            // A null from insert, openOutputStream or the path lookup makes the method return an
            // empty string instead of a path.
            val uri = appContext.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: return ""

            val outputStream = appContext.contentResolver.openOutputStream(uri) ?: return ""

            outputStream.use {
            if (saveFormat == JPG) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            outputStream.flush()
            }
            // The content URI is resolved to a file system path, so both branches return the same
            // kind of value.
            val path = FilePathResolver.getPath(appContext, uri) ?: return ""
            return File(path).absolutePath
        } else {
            // Before Android 10 the file goes in a folder at the external storage root, named the
            // same way as the cache file.
            val imgFile = File(
                Environment.getExternalStorageDirectory().absolutePath
                        + "/Cartoonify/" + time + saveFormat.extensionName
            )

            imgFile.parentFile?.mkdirs()
            FileOutputStream(imgFile).use { outputStream ->

            if (saveFormat == JPG) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            outputStream.flush()
            }
            return imgFile.absolutePath
        }
    }

}
