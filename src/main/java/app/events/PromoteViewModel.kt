/*
 * Keeps a purchase result and a promote state as LiveData. Each View property is the same object
 * as its underscore field, so writes through either one reach all observers.
 */
package app.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.main.PromoteState

class PromoteViewModel : ViewModel() {
    val _purchaseResult: MutableLiveData<PurchaseResultEvent?> = MutableLiveData<PurchaseResultEvent?>()
    val purchaseResultView: MutableLiveData<PurchaseResultEvent?> = this._purchaseResult

    val _promoteState: MutableLiveData<PromoteState?> =
        MutableLiveData<PromoteState?>(PromoteState.IDLE)
    val promoteStateView: MutableLiveData<PromoteState?> = this._promoteState

    fun resetPurchaseResult() {
        _purchaseResult.setValue(PurchaseResultEvent(false, null, null, null))
    }

    fun setPromoteState(promoteState: PromoteState) {
        this._promoteState.setValue(promoteState)
    }

    /**
     * Copies the current event with only isPurchasedNow set, keeping its other fields. With no
     * value yet, it starts from the same all-empty event that resetPurchaseResult uses.
     */
    fun markPurchased() {
        val current = _purchaseResult.getValue()
            ?: PurchaseResultEvent(false, null, null, null)

        _purchaseResult.setValue(current.copy(isPurchasedNow = true))
    }
}
