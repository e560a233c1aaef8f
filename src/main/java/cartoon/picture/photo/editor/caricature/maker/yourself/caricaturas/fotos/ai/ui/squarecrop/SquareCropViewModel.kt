package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import crop.CropRepository
import crop.CropViewState
import io.reactivex.disposables.CompositeDisposable
import util.disposeIfNeeded

/**
 * SquareCropCallable reads the state and the request from here.
 */
class SquareCropViewModel(app: Application) : AndroidViewModel(app) {
    val repository = CropRepository()

    val disposables = CompositeDisposable()

    var request: SquareCropRequest? = null

    val state = MutableLiveData<CropViewState>()

    /**
     * Subscriptions added to disposables end when the view model is cleared.
     */
    override fun onCleared() {
        disposables.disposeIfNeeded()
        super.onCleared()
    }
}
