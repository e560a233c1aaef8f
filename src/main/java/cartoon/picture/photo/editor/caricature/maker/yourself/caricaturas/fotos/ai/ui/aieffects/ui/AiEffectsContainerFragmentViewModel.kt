/*
 * View model holding the container's request and a slot for a pending pro-required result;
 * getInitializer returns a CreationExtras lambda that ignores the extras and builds the model from
 * the given request.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class AiEffectsContainerFragmentViewModel(val fragmentRequest: MelriVanContainerFragmentRequest) : ViewModel() {
    var pendingProRequired: AiEffectsContainerFragmentResult.ProRequired? = null

    companion object {
        fun getInitializer(request: MelriVanContainerFragmentRequest): CreationExtras.() -> AiEffectsContainerFragmentViewModel = {
            AiEffectsContainerFragmentViewModel(request)
        }
    }
}
