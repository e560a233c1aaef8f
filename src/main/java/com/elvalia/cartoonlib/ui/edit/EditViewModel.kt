/*
 * Drives an edit screen's item keyboard, with one MutableStateFlow of paging items per category
 * plus flows for the selection, draw state, download flag, toolbar status and focused item.
 * Creation starts the catalogue load on the IO dispatcher. Item and colour clicks move the
 * isSelected flag between category flows, reset or apply colour data on split (before/after)
 * pages, update the selection and then call download. A combined flow over selection, draw state
 * and download flag logs each item view once, publishes toolbar status and focuses a locked pro
 * item. Clearing the view model disposes the file box's pending work and completes its subjects.
 */
package com.elvalia.cartoonlib.ui.edit

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.cartoonlib.core.data.DeeplinkData
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadFactory
import com.elvalia.cartoonlib.ui.edit.japper.DataLoader
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import com.elvalia.cartoonlib.ui.edit.japper.model.BeforeAfterDrawData
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.KeyboardPagingItem
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import net.elvalia.analyticslib.eventbox.EventBox
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.SplitPageItems as BeforeAfterPagingState
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.ColorPageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.StandardPageItems as PagingItemsState
import com.elvalia.cartoonlib.ui.edit.view.keyboard.EditKeyboardState
import edititems.DownloadItem
import edititems.IconItemViewState
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult
import edititems.SelectedItemData
import edititems.ColorItemViewState
import toolbar.ToolbarData
import app.colorstyle.model.NoColorData
import ads.reward.RewardedItemStore
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.time.Duration.Companion.days
import java.util.HashMap

/**
 * A null savedInstanceState marks a fresh screen rather than a restored one, which decides whether
 * the shared reward and seen-item sets are reset.
 */
class EditViewModel(
    appContext: Context,
    fragmentData: EditFragmentData,
    savedInstanceState: Bundle?
) : ViewModel() {
    /**
     * Files kept by this box expire after 7 days and live in external storage; the box is owned by
     * this view model and released in onCleared.
     */
    private val fileBox =
        FileBoxImpl(
            appContext.applicationContext,
            FileBoxConfig(
                expiredTimeInMillis = 7.days.inWholeMilliseconds,
                directoryType = DirectoryType.EXTERNAL
            )
        )
    /**
     * Exposed as a Lazy, so callers read .value; the factory is built on first access and shares
     * the file box above.
     */
    internal val downloadFactory = lazy {
        DownloadFactory(fileBox)
    }
    internal val dataLoader = lazy {
        DataLoader(appContext)
    }
    /**
     * Starts from the fragment data; being an internal var, other code in the module may replace
     * it.
     */
    internal var toonAppData: ToonAppData = fragmentData.toonAppData
    /**
     * Starts as FailureState; getPageItemsFlowByCategoryId waits until this becomes Success before
     * reading the map.
     */
    internal val pageState: MutableStateFlow<EditKeyboardState> =
        MutableStateFlow(EditKeyboardState.FailureState)
    val pageStateFlow: StateFlow<EditKeyboardState> = pageState.asStateFlow()
    /**
     * Keyed by category id; a missing key yields null, so every ?.update on it below silently does
     * nothing.
     */
    internal val pageItemsByCategory: HashMap<String, MutableStateFlow<KeyboardPagingItem>> =
        hashMapOf()
    /**
     * Holds category id, item id and pro flag of the current item; EMPTY until the first
     * selection.
     */
    internal val selectedItemState: MutableStateFlow<SelectedItemData> =
        MutableStateFlow(SelectedItemData.EMPTY)
    /**
     * Null until a split download result is stored here.
     */
    internal val selectedSplitItemState: MutableStateFlow<DownloadResult<out DownloadItem<out BaseDrawData>>?> =
        MutableStateFlow(null)
    val selectedSplitItemFlow: StateFlow<DownloadResult<out DownloadItem<out BaseDrawData>>?> = selectedSplitItemState.asStateFlow()
    internal val drawState: MutableStateFlow<CartoonLoadState> =
        MutableStateFlow(CartoonLoadState.InitialState)
    /**
     * All four flags start false and are rewritten only by the combine block in init.
     */
    private val itemStatusState: MutableStateFlow<ToolbarData> =
        MutableStateFlow(ToolbarData(false, false, false, false))
    val itemStatusFlow: StateFlow<ToolbarData> = itemStatusState.asStateFlow()
    /**
     * Empty until a pro item is selected without a subscription or reward.
     */
    internal val focusedItemIdState: MutableStateFlow<String> = MutableStateFlow("")
    val focusedItemIdFlow: StateFlow<String> = focusedItemIdState.asStateFlow()
    internal val downloadingState = MutableStateFlow(false)

    init {
        // On a restored instance both sets are kept, so items already logged are not logged again
        // and rewarded items stay unlocked.
        if (savedInstanceState == null) {
            RewardedItemStore.rewardedItemIds.clear()
            EditConstants.seenItems.clear()
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadInitialData(savedInstanceState, fragmentData)
            }
        }
        // Any change to one of the three flows reruns the block with the latest value of each.
        combine(
            selectedItemState,
            drawState,
            downloadingState
        ) {
                selectedItemState,
                drawState,
                isDownloading
            ->
            val eventItemId = selectedItemState.itemId
            // The seen key is the plain concatenation, e.g. category "c1" and item "t7" give
            // "c1t7".
            val catId = selectedItemState.categoryId
            // Each category/item pair is reported only once
            if (!EditConstants.seenItems.contains(catId + eventItemId)) {
                EditConstants.seenItems.add(catId + eventItemId)
                EventBox.logEvent(
                    "itemView",
                    "tmplId" to eventItemId,
                    "catId" to catId
                )
            }
            // first() reads the current subscription value, suspending until the PayBox flow has
            // emitted once.
            val subscriptionStatus = PayBoxInstance.getDataFlow().first()
            // isDownloaded is true only while drawState is LoadSuccess; isRewarded checks the
            // shared reward set.
            val itemStatus = ToolbarData(
                isPro = subscriptionStatus.isPro(),
                isDownloaded = drawState is CartoonLoadState.LoadSuccess,
                isSelectedPro = selectedItemState.isPro,
                isRewarded = RewardedItemStore.rewardedItemIds.contains(eventItemId)
            )
            itemStatusState.value = itemStatus

            // Free items, and any item for a subscribed user, never change the focused id; a
            // previous focused id is left as it is.
            if (!selectedItemState.isPro || subscriptionStatus.isPro()) {
                return@combine
            }

            if (RewardedItemStore.rewardedItemIds.contains(selectedItemState.itemId)) {
                return@combine
            }
            // Reached only for a pro item with no subscription and no reward; setting the same id
            // again emits nothing, since StateFlow skips equal values.
            focusedItemIdState.value = selectedItemState.itemId
        }.stateIn(viewModelScope, SharingStarted.Eagerly, Unit)
    }

    private suspend fun loadInitialData(savedInstanceState: Bundle?, fragmentData: EditFragmentData) {
        // The catalogue loader fills the pages, publishes the keyboard state and selects the
        // deeplinked or first item.
        EditViewModelLoadPages(this, savedInstanceState, fragmentData).invoke(viewModelScope)
    }

    /**
     * Returns a copy where only items whose itemId matches get the new isSelected, e.g. selecting
     * "t2" in [t1,t2,t3] changes just t2; unknown page types come back unchanged.
     */
    fun updateItemSelection(
        pagingItem: KeyboardPagingItem,
        itemId: String,
        isSelected: Boolean
    ): KeyboardPagingItem =
        when (pagingItem) {
            is PagingItemsState ->
                pagingItem.copy(
                    itemList = pagingItem.itemList.map {
                        if (it.itemId == itemId) it.copy(isSelected = isSelected) else it
                    }
                )
            is BeforeAfterPagingState ->
                pagingItem.copy(
                    drawItems = pagingItem.drawItems.map {
                        if (it.itemId == itemId) it.copy(isSelected = isSelected) else it
                    }
                )
            is ColorPageItems ->
                ColorPageItems(
                    pagingItem.categoryId,
                    pagingItem.itemList.map {
                        if (it.itemId == itemId) it.copy(isSelected = isSelected) else it
                    }
                )
            else -> pagingItem
        }

    /**
     * Built from the current selection only, so before any click it carries the EMPTY selection's
     * ids.
     */
    fun getDeeplinkData(): DeeplinkData {
        val selectedItem = selectedItemState.value
        return DeeplinkData(
            categoryId = selectedItem.categoryId,
            itemId = selectedItem.itemId
        )
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T : KeyboardPagingItem> getPageItemsFlowByCategoryId(categoryId: String): Flow<T>? {
        // Suspends until the keyboard state is Success; if it never gets there, the caller waits
        // until its scope is cancelled.
        pageStateFlow.first { it is EditKeyboardState.Success }
        // The cast checks only that the value is a Flow; a wrong T shows up when an emitted
        // element is used as T.
        return pageItemsByCategory[categoryId] as Flow<T>?
    }

    /**
     * Order matters: colour reset, deselect the old item, publish the new selection, select the
     * new item, then download.
     */
    fun onItemClick(item: DownloadItem<out BaseDrawData>) {
        viewModelScope.launch {
            val currentItem = selectedItemState.value
            // A split item from another category resets that category to NoColorData and marks
            // only the "cNone" colour item as selected.
            if (currentItem.categoryId != item.categoryId &&
                item.drawData is BeforeAfterDrawData
            ) {
                pageItemsByCategory[item.categoryId]?.update {
                    if (it is BeforeAfterPagingState) {
                        it.copy(
                            drawItems = it.drawItems.map { beforeAfterDrawItem ->
                                beforeAfterDrawItem.copy(
                                    drawData = beforeAfterDrawItem.drawData.copy(
                                        colorData = NoColorData
                                    )
                                )
                            },
                            colorItems = it.colorItems.map { beforeAfterColorItem ->
                                beforeAfterColorItem.copy(
                                    isSelected =
                                        beforeAfterColorItem.itemId == "cNone"
                                )
                            }
                        )
                    } else {
                        it
                    }
                }
            } else if (item.drawData !is BeforeAfterDrawData) {
                pageItemsByCategory[currentItem.categoryId]?.update {
                    if (it is BeforeAfterPagingState) {
                        it.copy(
                            drawItems = it.drawItems.map { beforeAfterDrawItem ->
                                beforeAfterDrawItem.copy(
                                    drawData = beforeAfterDrawItem.drawData.copy(
                                        colorData = NoColorData
                                    )
                                )
                            },
                            colorItems = it.colorItems.map { beforeAfterColorItem ->
                                beforeAfterColorItem.copy(isSelected = false)
                            }
                        )
                    } else {
                        it
                    }
                }
            }
            // When old and new item are the same, this deselect is followed by the reselect below,
            // so the item ends up selected.
            pageItemsByCategory[currentItem.categoryId]?.update {
                updateItemSelection(it, currentItem.itemId, false)
            }
            // The selection is published before the new flag is set, so the combine block sees the
            // new item while the page update follows.
            selectedItemState.value = SelectedItemData(item.categoryId, item.itemId, item.isPro)
            pageItemsByCategory[item.categoryId]?.update {
                updateItemSelection(it, item.itemId, true)
            }
            download(item)
        }
    }

    /**
     * Applies a colour to every draw item of a split category and marks only the clicked colour
     * item; when the selection lies in another category, that category's first item is selected
     * first.
     */
    fun onSplitColorClick(viewState: ColorItemViewState) {
        viewModelScope.launch {
            var selectedItem = selectedItemState.value
            if (selectedItem.categoryId != viewState.categoryId) {
                selectFirstSplitItem(selectedItem, viewState.categoryId)
            }
            pageItemsByCategory[viewState.categoryId]?.update {
                if (it is BeforeAfterPagingState) {
                    it.copy(
                        drawItems = it.drawItems.map { beforeAfterDrawItem ->
                            beforeAfterDrawItem.copy(
                                drawData = beforeAfterDrawItem.drawData.copy(
                                    colorData = viewState.drawData.colorData
                                )
                            )
                        },
                        colorItems = it.colorItems.map { beforeAfterColorItem ->
                            beforeAfterColorItem.copy(
                                isSelected =
                                    beforeAfterColorItem.itemId == viewState.itemId
                            )
                        }
                    )
                } else {
                    it
                }
            }
            // Reread because selectFirstSplitItem may have replaced the selection.
            selectedItem = selectedItemState.value
            val findItem =
                pageItemsByCategory[viewState.categoryId]
                    ?.value
                    ?.items
                    ?.find {
                        it.itemId == selectedItem.itemId
                    }

            // Nothing is downloaded when the category is missing or the selected item is not in
            // its list, e.g. after selectFirstSplitItem found an empty page.
            findItem?.let { download(findItem) }
        }
    }

    /**
     * Moves the selection to the first item of the given category; a missing or empty category
     * returns early and leaves the selection unchanged.
     */
    private suspend fun selectFirstSplitItem(
        selectedItem: SelectedItemData,
        selectedCategoryId: String
    ) {
        val firstSplitItem =
            pageItemsByCategory[selectedCategoryId]?.value?.items?.firstOrNull()
                ?: return
        pageItemsByCategory[selectedItem.categoryId]?.update {
            updateItemSelection(
                it,
                selectedItem.itemId,
                false
            )
        }
        val splitItem = SelectedItemData(
            categoryId = firstSplitItem.categoryId,
            itemId = firstSplitItem.itemId,
            isPro = firstSplitItem.isPro
        )
        // emit on a MutableStateFlow does not suspend here; it acts like assigning value.
        selectedItemState.emit(splitItem)
        pageItemsByCategory[firstSplitItem.categoryId]?.update {
            updateItemSelection(
                it,
                firstSplitItem.itemId,
                true
            )
        }
    }

    override fun onCleared() {
        // Releases the file box: pending work, open subjects and the sync controller
        if (!fileBox.disposables.isDisposed) {
            fileBox.disposables.dispose()
        }
        // Completing each subject sends onComplete to its subscribers before the map is emptied.
        for ((_, subject) in fileBox.subjectMap) {
            subject.onComplete()
        }
        fileBox.subjectMap.clear()
        // Runs after the file box cleanup so the base class clears viewModelScope last.
        super.onCleared()
    }
}
