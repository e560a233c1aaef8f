/*
 * Describes one bitmap save. The bitmap may be null; the directory and extension default to CACHE
 * and PNG.
 */
package app.saver

import android.graphics.Bitmap
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.saver.Directory
import com.elvalia.android_core.bitmapsaver.ImageFileExtension

data class BitmapSaveRequest(
    val bitmap: Bitmap?,
    val targetDirectory: Directory = Directory.CACHE,
    val fileExtension: ImageFileExtension = ImageFileExtension.PNG
)
