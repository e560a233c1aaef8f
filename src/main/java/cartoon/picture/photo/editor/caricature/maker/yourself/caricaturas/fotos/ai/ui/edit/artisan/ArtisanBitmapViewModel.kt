/*
 * Loads the bitmap named by editBundle and saves edited bitmaps, reporting both through LiveData.
 * editBundle must be set before loadArtisanEditFragmentViewState is called. The load posts
 * IdleState while loading, then runs face detection on the result and posts Ready. saveBitmap
 * sends Saving, Success or Error to saveState through SaveBitmapResultHandler. Both Rx chains do
 * their work on the io scheduler, deliver on the main thread and are kept in disposables until
 * onCleared.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoadRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoadResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import resource.Resource
import app.saver.BitmapSaveRequest
import app.saver.BitmapSaveResult
import app.saver.BitmapSaver
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.EditFragmentSaveStatus
import javax.inject.Inject

class ArtisanBitmapViewModel @Inject constructor(
  private val bitmapSaver: BitmapSaver,
  private val faceDetection: ArtisanFaceDetection
) : ViewModel() {

  val saveState = MutableLiveData<EditFragmentSaveStatus>()
  val viewState = MutableLiveData<ArtisanBitmapState>()
  /**
   * Holds every load and save subscription so that onCleared can dispose of them together.
   */
  private val disposables = CompositeDisposable()

  private val bitmapLoader = BitmapLoader()

  var editBundle: ArtisanEditFragmentBundle? = null

  fun loadArtisanEditFragmentViewState() {
    val currentEditBundle = editBundle
    // Without a bundle or a file path there is nothing to load, so viewState is left unchanged.
    if (currentEditBundle?.originalBitmapFilePath == null) {
      return
    }

    val disposable = bitmapLoader
      .load(BitmapLoadRequest(currentEditBundle.originalBitmapFilePath), null)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
          // Any result other than Loading ends in Ready, whether or not it succeeded. On failure
          // the bitmap is null, but the result's filePath is still passed on.
          when (it) {
            is BitmapLoadResult.Loading -> {
                viewState.value = ArtisanBitmapState.IdleState
            }
            else -> {
                viewModelScope.launch {
                  val loadedBitmap =
                    if (it is BitmapLoadResult.Success) it.modifiedBitmap else null

                  // Detection returns before Ready is posted, so observers see Ready only after
                  // detection has been run on the bitmap.
                  faceDetection.detectFaces(loadedBitmap)

                  viewState.value = ArtisanBitmapState.Ready(
                    bitmap = loadedBitmap,
                    filePath = it.filePath
                  )
                }
            }
          }
      }

    disposables.add(disposable)
  }

  /**
   * Saves the bitmap to the cache; the status goes to saveState. The bitmap is also captured to
   * report its width and height once the save succeeds.
   */
  fun saveBitmap(bitmap: Bitmap?) {
    val disposable = bitmapSaver.save(BitmapSaveRequest(bitmap))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(SaveBitmapResultHandler(bitmap))
    disposables.add(disposable)
  }

  override fun onCleared() {
    disposables.dispose()
    super.onCleared()
  }

  private inner class SaveBitmapResultHandler(
    private val bitmap: Bitmap?
  ) : (Resource<BitmapSaveResult>) -> Unit {

    override fun invoke(updatedSaveResult: Resource<BitmapSaveResult>) {
      if (updatedSaveResult.isLoading()) {
          saveState.value = EditFragmentSaveStatus.Saving
      } else if (updatedSaveResult.isSuccess()) {
        saveState.value = EditFragmentSaveStatus.Success(
          updatedSaveResult.data!!.filePath!!,
          bitmap?.width ?: 0,
          bitmap?.height ?: 0
        )
      } else {
          saveState.value = EditFragmentSaveStatus.Error(updatedSaveResult.error)
      }
    }
  }
}
