/*
 * Outcomes the AI-effects container reports back, parcelable so they travel in a Bundle;
 * ProRequired groups the cases that need a paid upgrade, one carrying the item id to unlock.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class AiEffectsContainerFragmentResult : Parcelable {

    sealed class ProRequired : AiEffectsContainerFragmentResult() {
        @Parcelize
        data object ProRequiredToRemoveWatermark : ProRequired()

        @Parcelize
        data class ProRequiredToUnlockItem(val itemId: String) : ProRequired()

        /**
         * A plain class rather than a data object, so two instances compare equal only if they are
         * the same object.
         */
        @Parcelize
        class ProRequiredToBoost() : ProRequired()
    }

    @Parcelize
    data object HomeClicked : AiEffectsContainerFragmentResult()

    @Parcelize
    data object Close : AiEffectsContainerFragmentResult()
}
