/*
 * Loads the artisan style list once on creation, marks the item whose id matches the bundle's
 * selectedItem, publishes the list and, if a match exists, logs it and selects it. Selecting a
 * style either reuses an item's earlier successful bitmap or starts a coroutine that reads the
 * payment flag and face detection, builds a MagicBitmapRequest and subscribes to the repository on
 * the io scheduler, observing on the main thread. Results are written to the item, styleState and
 * resultState, and updateSelection then rewrites every selected flag, updates the bundle copy and
 * emits a StyleChangedEvent. Each new selection cancels the previous job and subscription, and
 * onCleared disposes them and cancels the client's pending call.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.ItemEventLogger
import app.util.disposeIfActive
import app.wrapper.MagicCache
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.DataLoader
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model.AvailableType
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.ClientHolder
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicBitmapRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicDownloaderClient
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.repository.MagicRepository
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.StyleChangedEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.StyleItemViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main.StyleViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.ToonArtCustomError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.WrongDateTimeError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.reportError
import com.elvalia.payboxlib.PayBoxInstance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArtisanEditViewModel(
    private val app: Application,
    version: Long,
    artisanEditFragmentBundle: ArtisanEditFragmentBundle,
    private val eventProvider: ItemEventLogger,
    private val artisanFaceDetection: ArtisanFaceDetection
) : AndroidViewModel(app) {

    /**
     * Lazy, so the loader is created on first use, inside the init coroutine's IO block.
     */
    private val dataLoader by lazy { DataLoader(app) }
    /**
     * Working copy of the bundle; updateSelection replaces it with copy(selectedItem = ...)
     * whenever an item becomes selected.
     */
    internal var fragmentBundle = artisanEditFragmentBundle.copy()

    private val compositeDisposable = CompositeDisposable()

    /**
     * onCleared reaches into both parts built here, fileCache.disposables and
     * remoteDataSource.client.call, so they must stay reachable through this repository.
     */
    internal val magicRepository: MagicRepository = MagicRepository(
        remoteDataSource = ClientHolder(
            client = MagicDownloaderClient(app.applicationContext)
        ),
        fileCache = MagicCache(app.applicationContext, version)
    )

    private val itemsState: MutableLiveData<StyleViewState> = MutableLiveData()
    /**
     * Exposes the same MutableLiveData instance, not a read-only view.
     */
    val itemsStateLive: MutableLiveData<StyleViewState> = itemsState

    private val selectionChange = MutableLiveData<StyleChangedEvent>()
    val selectionChangeLive: MutableLiveData<StyleChangedEvent> = selectionChange

    /**
     * -1 until the first updateSelection, so the first StyleChangedEvent carries prevIndex -1.
     */
    private var selectedIndex: Int = -1
    /**
     * Holds the uid of the last successful result and is passed to getMagic with the next request;
     * a failure resets it to an empty string.
     */
    internal var selectedStyleId: String = ""

    /**
     * This subscription and styleJob are cancelled at the start of every selectStyle, so a slower
     * earlier request cannot overwrite a newer selection.
     */
    private var styleSubscription: Disposable? = null

    private var styleJob: Job? = null

    private val resultState = MutableLiveData<ArtisanDownloadResult>()
    val resultStateLive: MutableLiveData<ArtisanDownloadResult> = resultState

    internal val styleState = MutableLiveData<ArtisanEditViewState>()

    init {
        viewModelScope.launch {
            val artisanResponse = withContext(Dispatchers.IO) {
                // A null response throws here, which ends the coroutine before any list is
                // published.
                dataLoader.getArtisanResponse()!!
            }

            val styleList = mutableListOf<StyleItemViewState>()
            artisanResponse.items.forEach {
                val magicStyleItem = StyleItemViewState(artisanResponse.baseUrl, it)
                styleList.add(magicStyleItem)
            }

            // Local variables that shadow the fields; the field selectedIndex is only set later by
            // updateSelection.
            var selectedIndex = -1
            var selectedItem: StyleItemViewState? = null

            // Every match overwrites the locals, so if several items share the bundle's id, the
            // last one is selected.
            styleList.forEachIndexed { index, magicStyleItem ->
                magicStyleItem.selected = magicStyleItem.editStyle.id ==
                        fragmentBundle.selectedItem
                if (magicStyleItem.selected) {
                    selectedIndex = index
                    selectedItem = magicStyleItem
                }
            }

            itemsState.value = StyleViewState(1, styleList)

            // When no item matches the bundle's id, the list is shown with nothing selected and
            // nothing is logged.
            if (selectedIndex != -1) {

                eventProvider.itemId = selectedItem!!.editStyle.id
                eventProvider.isItemPro =
                    selectedItem!!.editStyle.availableType == AvailableType.PRO
                // Logged before selectStyle, with itemId and isItemPro taken from the preselected
                // item.
                eventProvider.logItemEvent(null, "edit_item_clicked")

                selectStyle(selectedIndex, selectedItem!!)
            }
        }
    }

    fun getCurrentItems(): List<StyleItemViewState> {
        return itemsState.value?.itemList ?: emptyList()
    }

    fun selectStyle(
        position: Int,
        magicStyleItemViewState: StyleItemViewState
    ) {
        val magicStyleItem = magicStyleItemViewState

        // Cancels on both paths, so the reuse branch also stops any download still running.
        styleSubscription.disposeIfActive()
        styleJob?.cancel()

        val resultItem = magicStyleItem.magicBitmapResponse
        // Reuse the earlier result while its bitmap is still usable
        if (resultItem is MagicResult.Success && resultItem.bitmap?.isRecycled == false) {
            styleState.value = ArtisanEditViewState(magicBitmapResponse = resultItem)
            magicStyleItem.magicBitmapResponse = resultItem
            resultState.value = ArtisanDownloadResult(magicBitmapResponse = resultItem)
            // On this path the selection moves immediately; on the download path it moves only
            // after a Success arrives.
            updateSelection(position, magicStyleItemViewState)
        } else {
            styleJob = viewModelScope.launch {
                // Suspends until the payment flow emits once.
                val isPayed = PayBoxInstance.getDataFlow().first()
                val isImageContainsFace = artisanFaceDetection.hasAnyFace()
                val request = MagicBitmapRequest(
                    fragmentBundle.originalBitmapFilePath,
                    magicStyleItem.editStyle.styleId,
                    isImageContainsFace,
                    isPayed
                )

                // Disposes whatever subscription the field holds right before replacing it, so
                // this field keeps a single live stream.
                styleSubscription.disposeIfActive()
                styleSubscription = magicRepository.getMagic(request, selectedStyleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            val items = getCurrentItems()
                            // Finds the item by the result's styleId, not by position, taking the
                            // last match; with no match, -1 makes getOrNull return null and the
                            // item update is skipped.
                            val modifiedIndex = items.indexOfLast { selected ->
                                selected.editStyle.styleId == it.styleId
                            }
                            val newMagicStyleItem = items.getOrNull(modifiedIndex)
                            newMagicStyleItem?.let { item ->
                                item.magicBitmapResponse = it
                                // styleState receives Success and Failure results alike whenever
                                // the item is found.
                                styleState.value = ArtisanEditViewState(it)
                            }

                            if (it is MagicResult.Success) {
                                selectedStyleId = it.uid
                                resultState.value = ArtisanDownloadResult(magicBitmapResponse = it)
                                // Uses the position captured when selectStyle was called.
                                updateSelection(position, magicStyleItemViewState)
                            } else if (it is MagicResult.Failure) {
                                selectedStyleId = ""

                                val error = it.error
                                // Only these two error types are reported; any other failure just
                                // clears selectedStyleId.
                                if (error is ToonArtCustomError ||
                                    error is WrongDateTimeError
                                ) {
                                    reportError(error)
                                }
                            }
                        },
                        {
                        }
                    )
            }
        }
    }

    fun updateSelection(
        position: Int,
        magicStyleItem: StyleItemViewState
    ) {
        // Keeps the old index so the event can name both rows, e.g. selecting 0 and then 3 emits
        // prev 0 and curr 3.
        val previousSelectedIndex = selectedIndex
        selectedIndex = position

        val items = getCurrentItems()
        // Recomputes the flag of every item by id rather than touching only two indexes, so any
        // duplicates of the id are selected too.
        items.forEach { item ->
            item.selected = item.editStyle.id == magicStyleItem.editStyle.id

            if (item.selected) {
                fragmentBundle = fragmentBundle.copy(selectedItem = item.editStyle.id)
            }
        }

        selectionChange.value = StyleChangedEvent(
            prevIndex = previousSelectedIndex,
            currIndex = selectedIndex,
            itemList = items
        )
    }

    override fun onCleared() {
        styleSubscription.disposeIfActive()
        compositeDisposable.disposeIfActive()

        // Also disposes the cache's own subscriptions, which the composite above does not hold.
        magicRepository.fileCache.disposables.disposeIfActive()

        magicRepository.remoteDataSource.client.call?.let {
            // The client's pending call is cancelled only if it exists and is not already
            // cancelled.
            if (!it.isCanceled()) {
                it.cancel()
            }
        }

        super.onCleared()
    }
}
