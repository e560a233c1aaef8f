/*
 * A parcelable file path and maximum bitmap size for a square crop load.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SquareCropRequest(
    val filePath: String,
    val maxBitmapSize: Int
) : Parcelable
