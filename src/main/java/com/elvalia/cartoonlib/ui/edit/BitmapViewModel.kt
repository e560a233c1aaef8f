/*
 * Loads the cartoon bitmap and, for default edits, the original photo on the IO dispatcher, and
 * exposes both as state flows for an edit screen to observe. It also saves the edited result. Init
 * picks its source data: the saved bundle's ToonAppData wins over the fragment's, and an eraser
 * result path replaces the cartoon file path. Edit state goes from InitialState to LoadingState,
 * then to LoadSuccess or ErrorState. Later eraser results and resets change only a LoadSuccess
 * state and otherwise do nothing.
 */
package com.elvalia.cartoonlib.ui.edit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.cartoonlib.R.string as StringRes
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.SaveDirectory
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.ui.eraser.EraserData
import com.elvalia.cartoonlib.ui.eraser.EraserResultData
import com.elvalia.cartoonlib.ui.util.FileScanner
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import imagesave.ImageSaveResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import java.io.File

/**
 * The initializer passes the application context, which outlives the view model.
 */
@SuppressLint("StaticFieldLeak")
internal class BitmapViewModel(
    val appContext: Context,
    internal val fragmentData: EditFragmentData,
    savedInstanceState: Bundle?
) : ViewModel() {

    /**
     * Falls back to an empty eraser result when the fragment data has none. Only init and
     * setEraserResult change it.
     */
    var eraserResult = fragmentData.toonAppData.eraserResultData
        ?: EraserResultData(null, EraserData.EMPTY)
        private set
    /**
     * Lazy, so each saver is built only on the first save to its directory.
     */
    private val internalSaver = lazy { InternalBitmapSaver(appContext) }
    private val externalSaver = lazy { ExternalBitmapSaver(appContext) }

    /**
     * Stays Empty unless the edit type is Def.
     */
    private val _orgBitmapState = MutableStateFlow<ImageSaveResult>(ImageSaveResult.Empty())
    val orgBitmapStateFlow = _orgBitmapState.asStateFlow()

    private val _editState = MutableStateFlow<CartoonLoadState>(CartoonLoadState.InitialState)
    val editStateFlow = _editState.asStateFlow()

    init {
        if (fragmentData.toonAppData.editType == EditType.Def) {
            viewModelScope.launch {
                loadOrgBitmap(fragmentData.toonAppData.imagePath)
            }
        }

        // Only the cartoon load and eraserResult use the restored data. loadOrgBitmap and
        // saveBitmap still read fragmentData.toonAppData.
        val toonAppData = savedInstanceState?.getParcelable<ToonAppData>("toonAppDataKey")
            ?: fragmentData.toonAppData

        // Keeps the fragment or empty default when the restored data carries no eraser result.
        eraserResult = toonAppData.eraserResultData ?: eraserResult

        viewModelScope.launch {
            loadCartoonBitmap(fragmentData.cartoonFilePath, toonAppData)
        }
    }

    private suspend fun loadCartoonBitmap(imagePath: String, toonAppData: ToonAppData) {
        _editState.value = CartoonLoadState.LoadingState
        // An erased result replaces the original cartoon image when present
        val path = toonAppData.eraserResultData?.resultPath ?: imagePath

        // A null decode and a thrown exception both become null here, and both lead to ErrorState.
        val bitmap = withContext(Dispatchers.IO) {
            runCatching {
                BitmapFactory.decodeFile(path)
            }.getOrNull()
        }

        if (bitmap == null) {
            _editState.value = CartoonLoadState.ErrorState
        } else {
            val watermarkData = toonAppData.watermarkData
            // Suspends until the subscription flow emits. Pro subscribers get no watermark.
            val subscriptionData: SubscriptionData = PayBoxInstance.getDataFlow().first()
            val data = if (subscriptionData.isPro()) {
                null
            } else watermarkData

            _editState.value = CartoonLoadState.LoadSuccess(
                bitmap = bitmap,
                watermarkData = data,
                editType = toonAppData.editType,
                editViewData = toonAppData.editViewData
            )
        }
    }

    private suspend fun loadOrgBitmap(orgPath: String) {
        val bitmap = withContext(Dispatchers.IO) {
            runCatching {
                BitmapFactory.decodeFile(orgPath)
            }.getOrNull()
        }

        if (bitmap != null) {
            _orgBitmapState.value = ImageSaveResult.Success(orgPath, bitmap)
        } else {
            // BitmapFactory gives no cause for a failed decode, so a bare Throwable stands in.
            _orgBitmapState.value = ImageSaveResult.Failure(orgPath, Throwable())
        }
    }

    suspend fun saveBitmap(resultBitmap: Bitmap?): String? {
        // Each saver may return null, and the elvis then makes the whole call return null before
        // any scan.
        val savedPath = when (fragmentData.toonAppData.saveDirectory) {
            SaveDirectory.EXTERNAL -> {
                externalSaver.value.saveBitmap(resultBitmap, FileExtension.JPEG)?.absolutePath
            }
            SaveDirectory.INTERNAL -> {
                internalSaver.value.saveBitmap(
                    InternalBitmapSaveRequest(
                        resultBitmap,
                        FileExtension.JPEG,
                        StringRes.directory
                    )
                )
            }
        } ?: return null

        // Only external saves are handed to FileScanner.
        if (fragmentData.toonAppData.saveDirectory == SaveDirectory.EXTERNAL) {
            FileScanner(appContext, File(savedPath))
        }

        return savedPath
    }

    fun resetEditViewData() {
        viewModelScope.launch {
            // Has no effect before a successful load, or when the edit view data is already
            // cleared.
            val editDataState = _editState.value as? CartoonLoadState.LoadSuccess ?: return@launch
            if (editDataState.editViewData == null) return@launch
            _editState.value = editDataState.copy(editViewData = null)
        }
    }

    fun setEraserResult(result: EraserResultData) {
        // Stored even when no cartoon is loaded, so the latest result is kept whatever the state.
        eraserResult = result
        viewModelScope.launch {
            val editDataState = _editState.value as? CartoonLoadState.LoadSuccess ?: return@launch

            // LoadingState is shown while the new file decodes. The captured success state is kept
            // for the failure path.
            _editState.value = CartoonLoadState.LoadingState

            val bitmap = withContext(Dispatchers.IO) {
                runCatching {
                    BitmapFactory.decodeFile(result.resultPath)
                }.getOrNull()
            }
            if (bitmap == null) {
                // If the decode fails, the earlier success state comes back and the old bitmap
                // stays on screen. For example, a missing resultPath leaves the previous cartoon
                // unchanged.
                _editState.value = editDataState
                return@launch
            }

            // Only the bitmap is replaced. The watermark, edit type and edit view data stay as
            // they were.
            _editState.value = editDataState.copy(bitmap = bitmap)
        }
    }

    companion object {
        /**
         * Returns a CreationExtras lambda that builds the view model. The non-null assertion
         * throws if the extras carry no application.
         */
        fun initializer(
            fragmentData: EditFragmentData,
            savedInstanceState: Bundle?
        ): CreationExtras.() -> BitmapViewModel = {
            val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
            BitmapViewModel(
                application.applicationContext,
                fragmentData = fragmentData,
                savedInstanceState = savedInstanceState
            )
        }
    }
}
