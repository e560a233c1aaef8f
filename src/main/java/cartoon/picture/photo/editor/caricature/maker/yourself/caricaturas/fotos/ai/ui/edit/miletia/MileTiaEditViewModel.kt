package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import app.analytics.ItemEventLogger
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.MileTiaDownloaderClient
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaItemChangedEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaItemViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import app.saver.BitmapSaver
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.EditFragmentSaveStatus
import app.util.DisposableKt

class MileTiaEditViewModel constructor(
    app: Application,
    private val eventProvider: ItemEventLogger,
    private val mileTiaEditFragmentData: MileTiaEditFragmentData,
) : AndroidViewModel(app) {

    private var bitmap: Bitmap? = null

    private val dataLoader = lazy {
        MileTiaEditViewModelDataLoader(app)
    }

    val editData: MileTiaEditFragmentData = mileTiaEditFragmentData

    val disposables = CompositeDisposable()

    /**
     * Decodes again from originalBitmapPath when nothing is cached or the cached bitmap was
     * recycled; returns null if decoding fails.
     */
    fun getBitmap(): Bitmap? {
        if (bitmap == null || bitmap?.isRecycled == true) {
            bitmap = BitmapFactory.decodeFile(mileTiaEditFragmentData.originalBitmapPath)
        }
        return bitmap
    }

    val imageProcessor = BitmapSaver(app)
    private val downloaderClient = MileTiaDownloaderClient(app.applicationContext)

    private val _drawData = MutableLiveData<MileTiaViewState>()
    val drawData: LiveData<MileTiaViewState> = _drawData

    private val _saveStatus = MutableLiveData<MileTiaResult>()
    val saveStatus: LiveData<MileTiaResult> = _saveStatus

    private val _viewState = MutableLiveData<MileTiaItemChangedEvent>()
    val viewState: LiveData<MileTiaItemChangedEvent> = _viewState

    private var selectedIndex = -1

    fun provideDrawData(index: Int, viewState: MileTiaItemViewState) {
        // Picking the already selected index does nothing, so no Loading status is sent.
        if (selectedIndex == index) return
        // Without a loaded item list the call is ignored, before Loading is emitted.
        val items = _drawData.value?.itemList ?: return
        // Loading is set before either branch; the background branch replaces it with Success or
        // Error later.
        _saveStatus.value = MileTiaResult.Loading

        // A missing or recycled bitmap sends the item down the background path.
        if (viewState.drawData?.bitmap?.isRecycled == false) {
            editData.selectedItemId = viewState.itemId
            for (it in items) {
                it.selected = it.itemId == viewState.itemId
            }
            _viewState.value = MileTiaItemChangedEvent(
                oldSelectedIndex = selectedIndex,
                selectedIndex = index,
                itemList = items,
                isProcessing = false
            )
            // selectedIndex changes after the event is sent, so the event carries the previous
            // index; for example, moving from 2 to 5 sends old 2, new 5.
            selectedIndex = index
            _saveStatus.value = MileTiaResult.Success(viewState.drawData!!)
        } else {
            // The item's draw data is not ready yet, so it is loaded in the background.
            val source = androidx.privacysandbox.ads.adservices.java.internal.a_2(viewState, this)
            // Loading runs on io, and results arrive on the main thread so LiveData values can be
            // set directly.
            val observable = ObservableCreate<Any?>(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // The item list is read again when the result arrives. If drawData is still null, no
            // Success is sent and the status stays Loading.
            val onDrawDataReady = { _: Any? ->
                editData.selectedItemId = viewState.itemId
                val itemList = _drawData.value?.itemList
                if (itemList != null) {
                    for (item in itemList) {
                        item.selected = item.itemId == viewState.itemId
                    }
                    _viewState.value = MileTiaItemChangedEvent(
                        oldSelectedIndex = selectedIndex,
                        selectedIndex = index,
                        itemList = itemList,
                        isProcessing = false
                    )
                }
                selectedIndex = index
                val readyData = viewState.drawData
                if (readyData != null) {
                    _saveStatus.value = MileTiaResult.Success(readyData)
                }
            }
            val onDrawDataError = { _: Throwable ->
                _saveStatus.value = MileTiaResult.Error
            }
            // Errors go to onDrawDataError, so a failed load shows Error instead of reaching
            // RxJava's default error handling.
            val observer = LambdaObserver<Any?>(
                FunctionConsumer(onDrawDataReady),
                SelectableConsumer(0, onDrawDataError),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
            observable.subscribe(observer)
            // Tracked so that onCleared disposes a load that is still running.
            DisposableKt.add(disposables, observer)
        }
    }

    /**
     * Both disposable groups are disposed before super.onCleared.
     */
    override fun onCleared() {
        DisposableKt.dispose(downloaderClient.compositeDisposable)
        DisposableKt.dispose(disposables)
        super.onCleared()
    }

    val _saveStatusLiveData = MutableLiveData<EditFragmentSaveStatus>()
    val saveStatusLiveData: LiveData<EditFragmentSaveStatus> = _saveStatusLiveData

    init {
        // Loading starts as soon as the view model is built, and viewModelScope cancels it when
        // the model is cleared.
        viewModelScope.launch {
            dataLoader.value.loadData(editData)
        }
    }

}
