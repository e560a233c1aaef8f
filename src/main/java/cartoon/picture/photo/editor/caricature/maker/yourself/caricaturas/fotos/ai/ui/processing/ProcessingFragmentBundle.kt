/*
 * Parcelable pair of the selected item id and the original bitmap's file path, generated by
 * @Parcelize.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProcessingFragmentBundle(
    val selectedItemId: String,
    val originalBitmapPath: String
) : Parcelable
