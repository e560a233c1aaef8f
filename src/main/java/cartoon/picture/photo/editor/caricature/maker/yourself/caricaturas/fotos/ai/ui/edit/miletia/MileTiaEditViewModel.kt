/*
 * Keeps the state of the Miletia edit screen: the original picture, the item list, which item is
 * shown, and save progress. Creating the model starts item loading in viewModelScope.
 * provideDrawData then switches the shown item, either at once when its bitmap is ready or through
 * a background Rx load handled by DrawDataResultHandler and DrawDataErrorHandler. save and share
 * write the bitmap of the current Success status through BitmapSaver and report to
 * saveStatusLiveData. All Rx subscriptions go into disposables, which onCleared disposes together
 * with the downloader's.
 */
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
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.ProcessResult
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
import app.saver.BitmapSaveRequest
import app.saver.BitmapSaver
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.EditFragmentSaveStatus

class MileTiaEditViewModel constructor(
    app: Application,
    val eventProvider: ItemEventLogger,
    private val mileTiaEditFragmentData: MileTiaEditFragmentData,
) : AndroidViewModel(app) {

    /**
     * Holds the decoded original picture between calls, so read it through getBitmap.
     */
    private var bitmap: Bitmap? = null

    internal val dataLoader = lazy(DataLoaderFactory(app))

    val editData: MileTiaEditFragmentData = mileTiaEditFragmentData

    val disposables = CompositeDisposable()

    fun getBitmap(): Bitmap? {
        // Decodes again when nothing is cached or the cached bitmap was recycled. decodeFile
        // returns null for a file it cannot decode, so callers must handle null.
        if (bitmap == null || bitmap?.isRecycled == true) {
            bitmap = BitmapFactory.decodeFile(mileTiaEditFragmentData.originalBitmapPath)
        }
        return bitmap
    }

    val imageProcessor = BitmapSaver(app)
    internal val downloaderClient = MileTiaDownloaderClient(app.applicationContext)

    /**
     * The itemList of this state is the list that provideDrawData selects from, and until it is
     * set provideDrawData returns early.
     */
    internal val drawDataSource = MutableLiveData<MileTiaViewState>()
    val drawData: LiveData<MileTiaViewState> = drawDataSource

    /**
     * Holds Loading while the shown item changes and Success with its draw data once it is shown,
     * and save reads its bitmap from the Success value.
     */
    val mutableSaveStatus = MutableLiveData<MileTiaResult>()
    val saveStatus: LiveData<MileTiaResult> = mutableSaveStatus

    internal val viewStateSource = MutableLiveData<MileTiaItemChangedEvent>()
    val viewState: LiveData<MileTiaItemChangedEvent> = viewStateSource

    /**
     * A value of -1 means nothing is shown yet, so the first pick at any index goes ahead.
     */
    internal var selectedIndex = -1

    fun provideDrawData(index: Int, viewState: MileTiaItemViewState) {
        // Picking the index already shown returns at once and leaves the status alone.
        if (selectedIndex == index) return
        val items = drawDataSource.value?.itemList ?: return
        // Loading is set before either branch runs, so observers see it even when the switch
        // finishes in the same call.
        mutableSaveStatus.value = MileTiaResult.Loading

        // The ready path needs an existing bitmap that is not recycled. A null drawData or bitmap
        // gives null, which is not false, so it takes the load path.
        if (viewState.drawData?.bitmap?.isRecycled == false) {
            editData.selectedItemId = viewState.itemId
            // Only the item with the matching itemId ends up selected, and all the others are
            // cleared.
            for (it in items) {
                it.selected = it.itemId == viewState.itemId
            }
            // prevIndex is read before selectedIndex is updated, so the event carries both
            // positions, for example 2 and 5.
            viewStateSource.value = MileTiaItemChangedEvent(
                prevIndex = selectedIndex,
                currIndex = index,
                itemList = items,
                scrollToPosition = false
            )
            selectedIndex = index
            mutableSaveStatus.value = MileTiaResult.Success(viewState.drawData!!)
        } else {
            // The item's draw data is not ready yet, so it is loaded in the background.
            val source = MileTiaDrawDataSource(viewState, this)
            // Work runs on an io thread and results arrive on the main thread, so the handlers can
            // set LiveData values directly.
            val observable = ObservableCreate<ProcessResult>(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // The item list is read again when the result arrives; the downloaded bitmap becomes
            // the item's draw data.
            val onDrawDataReady = DrawDataResultHandler(this, viewState, index)
            val onDrawDataError = DrawDataErrorHandler(this)
            // The completion and subscription callbacks are empty, so only results and errors are
            // handled.
            val observer = LambdaObserver<ProcessResult>(
                FunctionConsumer(onDrawDataReady),
                SelectableConsumer(0, onDrawDataError),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
            observable.subscribe(observer)
            // Keeping the observer here lets onCleared cancel a load that is still running.
            disposables.add(observer)
        }
    }

    override fun onCleared() {
        // The downloader's own subscriptions are disposed along with this model's, before
        // super.onCleared runs.
        downloaderClient.disposables.dispose()
        disposables.dispose()
        super.onCleared()
    }

    val mutableSaveStatusLiveData = MutableLiveData<EditFragmentSaveStatus>()
    val saveStatusLiveData: LiveData<EditFragmentSaveStatus> = mutableSaveStatusLiveData

    /**
     * Saves the shown style's bitmap to the cache; the status goes to saveStatusLiveData.
     */
    fun save() {
        // Without a Success status the bitmap is null, and the save request is still made with
        // null.
        val bitmap = (mutableSaveStatus.value as? MileTiaResult.Success)?.mileTiaDrawData?.bitmap
        val observer = imageProcessor.save(BitmapSaveRequest(bitmap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FunctionConsumer(SaveBitmapResultHandler(this, bitmap)))
        disposables.add(observer)
    }

    /**
     * Sharing starts from the saved file, so it saves the same way.
     */
    fun share() {
        save()
    }

    init {
        // Loading starts when the model is created and is cancelled with viewModelScope when the
        // model is cleared.
        viewModelScope.launch {
            MileTiaItemsLoader(this@MileTiaEditViewModel).load()
        }
    }

}
