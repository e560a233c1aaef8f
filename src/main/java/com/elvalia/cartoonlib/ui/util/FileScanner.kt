package com.elvalia.cartoonlib.ui.util

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/**
 * Tells the media store about a saved file, so it shows in the gallery.
 */
class FileScanner(context: Context, file: File) {

    init {
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(file.absolutePath), null, null)
    }
}
