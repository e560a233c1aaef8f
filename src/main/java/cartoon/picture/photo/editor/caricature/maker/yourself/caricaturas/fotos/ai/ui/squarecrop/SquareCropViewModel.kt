/*
 * Holds the load state and request that SquareCropCallable reads, and exposes the crop as a
 * Single. fromCallable defers the work until subscription and runs it on the subscriber's
 * scheduler; disposables is disposed when the view model is cleared.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import android.app.Application
import android.graphics.RectF
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.util.disposeIfActive
import bitmaploader.BitmapLoadResult
import bitmaploader.BitmapLoader
import com.elvalia.facecroplib.facecropview.FaceBitmapLoadResult
import crop.CropRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class SquareCropViewModel(app: Application) : AndroidViewModel(app) {
    val repository = CropRepository()

    val bitmapLoader = BitmapLoader()

    val disposables = CompositeDisposable()

    var request: SquareCropRequest? = null

    /**
     * A Success here supplies the file path, inSampleSize and matrix for the crop; any other value
     * makes the crop use the request path and a scale of 1.
     */
    val state = MutableLiveData<BitmapLoadResult>()

    /**
     * Crops the frame out of the photo file on subscription; failures come as results, not errors.
     */
    fun cropBitmap(cropRect: RectF, bitmapRect: RectF): Single<FaceBitmapLoadResult> =
        Single.fromCallable(SquareCropCallable(cropRect, bitmapRect, this))

    override fun onCleared() {
        disposables.disposeIfActive()
        super.onCleared()
    }
}
