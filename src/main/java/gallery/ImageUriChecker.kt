/*
 * Treats a Uri as an image when its lowercased path ends with the JPG, JPEG or PNG extension, or
 * the unlowercased path contains "image"; a null path yields false.
 */
package gallery

import android.net.Uri

import com.elvalia.gallerylib.data.common.extensions.FileExtension

import java.util.Locale

fun Uri.isImageUri(): Boolean {
    return path?.lowercase(Locale.ROOT)?.endsWith(FileExtension.JPG.extensionName) == true
            || path?.lowercase(Locale.ROOT)?.endsWith(FileExtension.JPEG.extensionName) == true
            || path?.lowercase(Locale.ROOT)?.endsWith(FileExtension.PNG.extensionName) == true
            || path?.contains("image") == true
}
