/*
 * Describes one cache save: bitmap, format, a string resource id naming the subfolder, and a file
 * name that defaults to the millisecond count at construction.
 */
package com.elvalia.android_core.bitmapsaver.internal

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.android_core.bitmapsaver.common.FileExtension

data class InternalBitmapSaveRequest(
    val bitmap: Bitmap?,
    val fileExtension: FileExtension,
    val directory: Int,
    val fileName: String = System.currentTimeMillis().toString(),
    val quality: Int = 100
) {

    fun resolvePath(appContext: Context): String {
        // The parts are joined with no separators added, so the directory string must supply its
        // own slashes.
        return appContext.cacheDir.toString() +
                appContext.getString(directory) +
                fileName +
                fileExtension.suffix
    }
}
