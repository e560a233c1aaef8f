/*
 * Holds the screen's view state and runs the subscription restore. restoreSubscription sets Idle
 * at once, then sets Restored with the pro flag when PayBoxInstance.sync for subscriptions
 * returns.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import kotlinx.coroutines.launch

class SettingsFragmentViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * Starts with a value, so the fragment's first observe binds the layout at once.
     */
    val trigger = MutableLiveData<SettingsUtils>(SettingsUtils())
    val mutableState = MutableLiveData<SettingsState>()
    val state: LiveData<SettingsState> = mutableState

    fun restoreSubscription() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly works for both
            // updates.
            mutableState.value = SettingsState.Idle
            mutableState.value = when (val syncResult = PayBoxInstance.sync(SyncType.SUBS)) {
                is SyncResult.Failure -> {
                    // A failed sync maps to Restored(false), so the fragment shows the
                    // no-subscription toast for an error too.
                    SettingsState.Restored(false)
                }
                is SyncResult.Success -> {
                    SettingsState.Restored(syncResult.subscription.isPro())
                }
            }
        }
    }
}
