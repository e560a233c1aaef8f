/*
 * Runs one MileTia image request for the processing screen and reports its progress and result
 * through LiveData. makeMileTiaRequest resets the download callbacks and finds the chosen item on
 * the IO dispatcher. It then posts the decoded source bitmap to resultLiveData and passes that
 * bitmap to MileTiaDownloaderClient. The client's resultSubject is subscribed once in init and
 * feeds outcomes back into downloadCallbacks, which turn them into ProcessingCallbacks on
 * stateLiveData and store the returned key in downloadedPath. onCleared disposes both
 * subscriptions and detaches the callbacks.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.miletia

import android.content.Context
import android.graphics.BitmapFactory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.MileTiaDownloaderClient
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.FilteredImageRequestData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.MappedRequestData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.ProcessResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.DataLoader
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingPreviewViewState

import progress.DownloadCallbacks
import progress.ProcessingCallbacks
import progress.ProcessingProgress

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import io.reactivex.schedulers.Schedulers

class MileTiaDownloadViewModel @Inject constructor(
    private val appContext: Context
) : ViewModel() {
    /**
     * Built on first use, which happens inside the IO block of makeMileTiaRequest.
     */
    private val dataLoader by lazy { DataLoader(appContext) }
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val downloaderClient = MileTiaDownloaderClient(appContext)

    val stateLiveData: MutableLiveData<ProcessingCallbacks> = MutableLiveData()
    val downloadCallbacks = DownloadCallbacks().apply {
        // setValue must run on the main thread, while onCompleted and onFail use postValue because
        // onFail can be reached from the IO dispatcher in makeMileTiaRequest.
        onProgress = { stateLiveData.setValue(ProcessingCallbacks(ProcessingProgress.Running(it))) }
        onCancelled = { stateLiveData.setValue(ProcessingCallbacks(ProcessingProgress.Idle)) }
        onCompleted = { stateLiveData.postValue(ProcessingCallbacks(ProcessingProgress.Success())) }
        onFail = { stateLiveData.postValue(ProcessingCallbacks(ProcessingProgress.Failure(it))) }
    }

    /**
     * Set from the IO scheduler when a Completed result arrives; stays empty until then.
     */
    var downloadedPath = ""
    var selectedItemId = ""
        private set

    val resultLiveData: MutableLiveData<ProcessingPreviewViewState> = MutableLiveData()
    val resultState: LiveData<ProcessingPreviewViewState> get() = resultLiveData

    init {
        // Subscribed once per ViewModel, so results from every later request come through this one
        // subscription. CompletedFromCache changes nothing here, and errors from the stream itself
        // also go to fail.
        disposables.add(downloaderClient.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    when (it) {
                        is ProcessResult.Completed -> {
                            downloadedPath = it.serverPhotoKey
                            downloadCallbacks.isCompleted = true
                        }
                        is ProcessResult.Error -> downloadCallbacks.fail(it.throwable)
                        is ProcessResult.ImageKeyError -> downloadCallbacks.fail(it.throwable)
                        is ProcessResult.CompletedFromCache -> Unit
                    }
                },
                { downloadCallbacks.fail(it) }
            ))
        // setValue needs the main thread, so the ViewModel must be built there; the preview starts
        // with no bitmap.
        resultLiveData.setValue(ProcessingPreviewViewState(null))
    }

    fun makeMileTiaRequest(originalBitmapPath: String, selectedItemId: String) {
        downloadCallbacks.reset()
        // Progress reporting starts before the item lookup, so a failed lookup still reports
        // through onFail after progress has begun.
        downloadCallbacks.handler.post(downloadCallbacks.progressRunnable)
        this.selectedItemId = selectedItemId
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val items = dataLoader.getMiletiaResponse()?.items
                // A null response, null items or no matching id all fail and return here, before
                // any bitmap is posted or request sent.
                val item = items?.firstOrNull { it.id == selectedItemId }
                    ?: return@withContext downloadCallbacks.fail(Throwable("MileTiaDownloadViewModel : wrong selectedItemId : $selectedItemId"))
                val bitmap = BitmapFactory.decodeFile(originalBitmapPath)
                // The preview shows the source image while the request runs.
                resultLiveData.postValue(ProcessingPreviewViewState(bitmap))
                downloaderClient.getImageKey(
                    FilteredImageRequestData(MappedRequestData(item.id, item.server)),
                    bitmap
                )
            }
        }
    }

    override fun onCleared() {
        // Both subscriptions are disposed before the callbacks are nulled, so no later result can
        // reach a cleared handler.
        downloaderClient.disposables.dispose()
        disposables.dispose()
        downloadCallbacks.apply {
            reset()
            onCancelled = null
            onFail = null
            onCompleted = null
            onProgress = null
        }
        super.onCleared()
    }
}
