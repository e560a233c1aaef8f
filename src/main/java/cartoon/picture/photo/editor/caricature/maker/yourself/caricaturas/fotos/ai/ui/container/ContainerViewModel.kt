package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.appchecklib.AppCheck
import kotlinx.coroutines.launch
import javax.inject.Inject

class ContainerViewModel @Inject constructor() : ViewModel() {

    fun syncSubscription() {
        viewModelScope.launch {
            // AppCheck.instance stays null until AppCheck.initialize() runs; in that case this
            // coroutine throws IllegalStateException and no sync happens.
            AppCheck.instance?.let {
                it.dataFlow.sync()
            } ?: throw IllegalStateException("Did you forget to add AppCheck.initialize() in your Application onCreate().")
        }
    }
}
