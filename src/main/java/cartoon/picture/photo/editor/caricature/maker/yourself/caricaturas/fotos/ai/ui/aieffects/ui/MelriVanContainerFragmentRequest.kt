/*
 * Parcelable request for the container: a request key plus an optional preselected filter id,
 * which may be null.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MelriVanContainerFragmentRequest(
    val requestKey: String,
    val selectedFilterId: String?,
) : Parcelable
