package com.elvalia.android_core.bitmapsaver.internal

import android.content.Context
import android.graphics.Bitmap.CompressFormat.JPEG
import android.graphics.Bitmap.CompressFormat.PNG
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves bitmaps to the app's internal cache directory.
 *
 * Returns the file path on success, null on failure.
 */
class InternalBitmapSaver(context: Context) {

    private val context = context.applicationContext

    /**
     * Saves the given bitmap to the internal cache directory.
     * If a file with the same name already exists, save is skipped and null is returned.
     * @param request the save request containing bitmap, format, and quality
     * @return the file path on success, null if skipped or failed
     */
    suspend fun saveBitmap(request: InternalBitmapSaveRequest): String? {
        val bitmap = request.bitmap
        if (bitmap == null || bitmap.isRecycled) return null

        val filePath = request.resolvePath(context)
        // An existing file is never overwritten. The request returns null instead.
        if (File(filePath).exists()) return null

        return withContext(Dispatchers.IO) {
            // Write failures become null rather than propagating to the caller, and the file they
            // leave is removed, so a later save under this name is not skipped.
            runCatching { writeBitmap(request) }.onFailure { File(filePath).delete() }.getOrNull()
        }
    }

    private fun writeBitmap(request: InternalBitmapSaveRequest): String {
        val filePath = request.resolvePath(context)

        File(filePath).apply {
            parentFile?.mkdirs()
            FileOutputStream(this).use { fileOutputStream ->
            // compress reports a failed encode by returning false.
            val compressed = when (request.fileExtension) {
                // The !! holds because saveBitmap already returned early for a null bitmap.
                FileExtension.JPEG -> request.bitmap!!.compress(
                    JPEG, request.quality, fileOutputStream
                )

                // PNG is always written at 100, so request.quality only affects JPEG.
                FileExtension.PNG -> request.bitmap!!.compress(
                    PNG, 100, fileOutputStream
                )
            }
            fileOutputStream.flush()
            check(compressed) { "Bitmap compression failed" }
            }
        }
        return filePath
    }
}
