package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.i0_2

class MediaSelectionViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Seeded with isProStateLoading false, so reads before any update see a non-loading state.
     */
    val mutableState =
        i0_2<MediaSelectionProViewState>().apply {
            value = MediaSelectionProViewState(isProStateLoading = false)
        }
    /**
     * state is the same object as mutableState.
     */
    val state = mutableState
}
