/*
 * The three outcomes the share screen can post back to its host, each a parcelable singleton.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class MelriVanShareFragmentResult : Parcelable {

    @Parcelize
    data object BackClicked : MelriVanShareFragmentResult()

    @Parcelize
    data object HomeClicked : MelriVanShareFragmentResult()

    @Parcelize
    data object RemoveWatermark : MelriVanShareFragmentResult()
}
