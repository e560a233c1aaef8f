package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncType
import kotlinx.coroutines.launch
import javax.inject.Inject

class ContainerViewModel @Inject constructor() : ViewModel() {

    fun syncSubscription() {
        viewModelScope.launch {
            // PayBoxInstance throws IllegalStateException until PayBox is initialized; in that
            // case no sync happens.
            PayBoxInstance.sync(SyncType.SUBS)
        }
    }
}
