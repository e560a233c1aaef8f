package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class MediaSelectionViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Seeded with openFromEdit false, so reads before any update see the pro button.
     */
    val mutableState =
        MutableLiveData<MediaSelectionProViewState>().apply {
            value = MediaSelectionProViewState(false)
        }
    /**
     * state is the same object as mutableState.
     */
    val state = mutableState
}
