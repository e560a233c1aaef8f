package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import com.elvalia.payboxlib.PayBoxInstance

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

// Advances the loading progress from 0 to 100 every 200 ms; the cancel option shows after 60.
internal suspend fun MelriVanEditFragmentViewModel.runLoadingProgress() {
    // There are 101 steps, so a full run takes at least 20.2 s.
    for (progress in 0..100) {
        delay(200L)
        val showCancel = progress > 60
        // Read again on every tick, so a subscription change shows within one step. Each write
        // here also replaces any isUserPro set elsewhere.
        val payBoxData = PayBoxInstance.getDataFlow().first()
        val isUserPro = payBoxData != null && payBoxData.isPro()
        processingState.value = EditState.LoadingState(progress, showCancel, isUserPro)
    }
}
