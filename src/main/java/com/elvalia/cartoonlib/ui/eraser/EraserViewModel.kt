/*
 * Decodes an image from a file path off the main thread and publishes either a loaded editing
 * state or an exit signal, together with toolbar and undo/redo state for the eraser screen. The
 * init block starts two coroutines: one decodes the bitmap, chooses the watermark from the pro
 * status, restores eraser data and seeds the undo/redo and info states; the other switches the
 * info state to Visible whenever the seen flag turns true. Callers then report stack counts and
 * mark the info as seen.
 */
package com.elvalia.cartoonlib.ui.eraser

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.toolbar.ToolbarData
import state.UndoRedoState
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoSource
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoState
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class EraserViewModel(
    appContext: Context,
    internal val fragmentData: EraserFragmentData,
    savedInstanceState: Bundle?
) : ViewModel() {

    /**
     * Held as a Lazy rather than delegated, so the saver is only built when a caller reads its
     * value.
     */
    internal val internalSaver = lazy { InternalBitmapSaver(appContext) }
    private val infoSource = InfoSource(appContext)

    private val eraserStateLiveData: MutableLiveData<EraserState> = MutableLiveData(EraserState.Idle)
    val eraserState: LiveData<EraserState> = eraserStateLiveData

    private val viewStateFlow = MutableStateFlow(ToolbarData())
    val viewState = viewStateFlow.asStateFlow()

    private val undoRedoStateFlow = MutableStateFlow(UndoRedoState(canUndo = false, canRedo = false))
    val undoRedoState = undoRedoStateFlow.asStateFlow()

    init {
        viewModelScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                // Exceptions from decoding become null, so an unreadable file takes the same Exit
                // path as decodeFile returning null.
                runCatching {
                    BitmapFactory.decodeFile(fragmentData.filePath)
                }.getOrNull()
            }

            if (bitmap == null) {
                eraserStateLiveData.value = EraserState.Exit
            } else {
                // Suspends until the pay data flow emits once; pro users get no watermark.
                val wmData = if (PayBoxInstance.getDataFlow().first().isPro()) {
                    null
                } else {
                    fragmentData.watermarkData
                }

                // Data saved in the bundle before recreation wins over the fragment's initial
                // eraser data.
                val eraseData = savedInstanceState?.getParcelable<EraserData>("eraserDataKey") ?: fragmentData.eraserData

                undoRedoStateFlow.value = UndoRedoState(
                    canUndo = eraseData.currentDrawingDataList.isNotEmpty(),
                    canRedo = eraseData.currentRedoDrawingDataList.isNotEmpty()
                )

                eraserStateLiveData.value = EraserState.Loaded(
                    bitmap = bitmap,
                    initialEraserData = eraseData,
                    watermarkData = wmData
                )
            }

            // Runs even when decoding failed. Only the Crctr edit type shows info: Gone for other
            // types, Visible once seen, Open while not yet seen.
            val infoState = when {
                fragmentData.editType != EditType.Crctr -> InfoState.Gone
                infoSource.isSeen.first() -> InfoState.Visible
                else -> InfoState.Open
            }

            viewStateFlow.value = ToolbarData(
                isBitmapCreated = bitmap != null,
                infoState = infoState
            )
        }

        viewModelScope.launch {
            if (fragmentData.editType == EditType.Crctr) {
                // Only true values pass, so after setInfoViewSeen stores the flag, an Open info
                // state collapses to Visible.
                infoSource.isSeen.filter { it }.collect {
                    viewStateFlow.update { viewState -> viewState.copy(infoState = InfoState.Visible) }
                }
            }
        }
    }

    fun setInfoViewSeen() {
        viewModelScope.launch {
            infoSource.setSeen()
        }
    }

    /**
     * For example, counts 3 and 0 give canUndo true and canRedo false.
     */
    fun setUndoRedoStackCount(undoStackCount: Int, redoStackCount: Int) {
        viewModelScope.launch {
            undoRedoStateFlow.value = UndoRedoState(
                canUndo = undoStackCount != 0,
                canRedo = redoStackCount != 0
            )
        }
    }

    companion object {
        /**
         * Returns a CreationExtras lambda; the !! throws if the extras lack the application entry.
         */
        fun initializer(
            fragmentData: EraserFragmentData,
            savedInstanceState: Bundle?
        ): CreationExtras.() -> EraserViewModel = {
            val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
            val appContext = application.applicationContext!!

            EraserViewModel(appContext, fragmentData, savedInstanceState)
        }
    }
}
