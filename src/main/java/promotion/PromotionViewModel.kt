package promotion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The promotion dialog's auto-scroll state: promotionLiveData counts the auto-scroll steps taken
 * since autoScrollTimer started; a new timer stops the one it replaces.
 */
class PromotionViewModel : ViewModel() {
    val promotionLiveData = MutableLiveData<Int>()

    var autoScrollTimer: AutoScrollTimer? = null
        set(value) {
            field?.cancel()
            field = value
        }

    override fun onCleared() {
        autoScrollTimer?.cancel()
        super.onCleared()
    }
}
