/*
 * Runs one cartoon-processing job for a picked image and publishes its state to the UI as
 * ProcessingState values in uiState. The init block connects the four callbacks of
 * progressController to uiState and then calls startProcess. startProcess checks connectivity,
 * decodes the image off the main thread, and then sends it to the cartoon repository or the
 * toon-art repository, depending on the edit type. Results and their file paths end up in
 * editData. Each failure is logged through EventBox and passed to progressController.fail.
 * onCleared resets the controller and drops its callbacks.
 */
package com.elvalia.cartoonlib.ui.process

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.cartoonlib.R.string as StringRes
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.data.ToonDownloadManager
import com.elvalia.cartoonlib.data.cartoon.CartoonRequestModel
import com.elvalia.cartoonlib.data.cartoon.CartoonResult
import com.elvalia.cartoonlib.data.common.Error
import com.elvalia.cartoonlib.data.toonart.ToonArtRequestModel
import com.elvalia.cartoonlib.data.toonart.ToonArtResult
import com.elvalia.cartoonlib.ui.edit.EditFragmentData
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox
import kotlin.math.max

internal class ProcessingViewModel(
    appContext: Context,
    private val toonAppData: ToonAppData
) : ViewModel() {
    private val downloadManager by lazy {
        ToonDownloadManager.getInstance(appContext)
    }

    private val cartoonCreator by lazy {
        ErasedCartoonCreator(toonAppData)
    }

    private val bitmapSaver by lazy {
        InternalBitmapSaver(appContext)
    }

    private val connectivityManager by lazy {
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    /**
     * The single source of status: every uiState update comes from one of the callbacks assigned
     * to this controller in init.
     */
    val progressController: ProgressSimulator = ProgressSimulator()

    /**
     * Written with setValue from the controller callbacks, so LiveData requires those callbacks to
     * run on the main thread.
     */
    internal val uiState = MutableLiveData<ProcessingState>()

    /**
     * Starts with an empty cartoon path. It is replaced with copies as result paths become known.
     */
    internal var editData: EditFragmentData = EditFragmentData(toonAppData, "")

    /**
     * Concatenates cacheDir, the directory string resource and "cartoonlib_process/process_", so
     * the last segment is a file-name prefix rather than a folder. The toon-art request adds its
     * image key to it.
     */
    private val processDirectory: String =
        "${appContext.cacheDir}${appContext.getString(StringRes.directory)}cartoonlib_process/process_"


    init {
        progressController.onProgress = {
            uiState.value = ProcessingState(ProcessingStatus.Progress(it))
        }
        progressController.onCancel = {
            uiState.value = ProcessingState(ProcessingStatus.Cancelled)
        }
        progressController.onComplete = {
            uiState.value = ProcessingState(ProcessingStatus.Completed)
        }
        progressController.onError = {
            uiState.value = ProcessingState(ProcessingStatus.Failed(it))
        }
        // Runs after all four callbacks are set, so the first progress tick and any early failure
        // already reach uiState.
        startProcess()
    }

    private suspend fun downloadCartoon(
        cartoonRequestData: CartoonRequestModel
    ) {
        val cartoonResult = downloadManager.cartoonController.repository
            .execute(cartoonRequestData)
        if (cartoonResult is CartoonResult.Success) {
            // Only the first value emitted by the pay data flow is read. Later changes do not
            // affect this result.
            val isPro = PayBoxInstance.getDataFlow().first().isPro()
            val resultBitmap = if (isPro) {
                cartoonResult.responseBitmap
            } else {
                // Scaling runs on the Default dispatcher, and only for users who are not pro.
                withContext(Dispatchers.Default) {
                    cartoonResult.responseBitmap.resizeToSDSize(cartoonResult.sdMaxSize)
                }
            }

            // The erased variant is saved before the main result, so its path (or the cleared
            // deeplink data) is already in editData when cartoonFilePath is set.
            handleEraseOperations(resultBitmap)

            val saveResult = bitmapSaver.saveBitmap(
                InternalBitmapSaveRequest(
                    resultBitmap, FileExtension.PNG, StringRes.directory
                )
            )

            // A null save result means the PNG was not written. In that case the job fails with a
            // plain Throwable instead of a repository error.
            if (saveResult == null) {
                EventBox.logEvent(
                    "processingServer",
                    "result" to "postErr"
                )
                progressController.fail(Throwable())
            } else {
                EventBox
                    .logEvent(
                        "processingServer",
                        "result" to "ok",
                        "duration" to cartoonResult.duration
                    )
                editData = editData.copy(
                    cartoonFilePath = saveResult
                )
                // fastMode is set only after the result file path is stored in editData.
                progressController.fastMode = true
            }

        } else if (cartoonResult is CartoonResult.Failure) {
            sendErrorEvent(cartoonResult.error, "processingServer")
            progressController.fail(cartoonResult.error)
        }
    }

    // Scales the bitmap down so that its longer side is at most maxSize.
    private fun Bitmap.resizeToSDSize(maxSize: Int): Bitmap {
        val maxDimension = max(width, height)
        // Example: a 2000x1000 bitmap with maxSize 1024 gives scale 0.512 and a filtered 1024x512
        // copy. A bitmap whose longer side is 1024 or less is returned as the same instance.
        if (maxSize < maxDimension) {
            val scale = maxSize.toFloat() / maxDimension
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        }
        return this
    }

    private suspend fun downloadToonArt(
        toonArtRequestModel: ToonArtRequestModel
    ) {
        // Unlike the cartoon path, nothing is saved here. The result location was already put into
        // editData as the request's cacheKey before this call.
        val result = downloadManager.toonArtController.repository.download(toonArtRequestModel)
        if (result is ToonArtResult.Success) {
            EventBox
                .logEvent(
                    "processingServer",
                    "result" to "ok",
                    "duration" to result.duration
                )
            progressController.fastMode = true
        } else if (result is ToonArtResult.Failure) {
            sendErrorEvent(result.error, "tArtServer")
            // The specific error is logged and passed on to the controller.
            progressController.fail(result.error)
        }
    }

    /**
     * Turns each Error subtype into one EventBox event under the given key. The subtype decides
     * the "result" value and whether a duration is attached.
     */
    private fun sendErrorEvent(
        error: Error,
        fbEventKey: String
    ) {
        when (error) {
            is Error.Exception -> {
                EventBox.logEvent(
                    fbEventKey,
                    "result" to "unknown"
                )
            }

            is Error.ServerBitmapNullError -> {
                EventBox
                    .logEvent(
                        fbEventKey,
                        "result" to "btmNull",
                        "duration" to error.duration
                    )

            }

            is Error.PreProcessError -> {
                // The event's result is the error's own reason text, not a fixed code.
                EventBox
                    .logEvent(
                        fbEventKey,
                        "result" to error.reason
                    )
            }

            is Error.WrongDateTimeError -> {
                EventBox
                    .logEvent(
                        fbEventKey,
                        "result" to "213",
                        "duration" to error.duration
                    )
            }

            is Error.UnknownError -> {
                // The numeric error code is sent as a string result value.
                EventBox
                    .logEvent(
                        fbEventKey,
                        "result" to error.code.toString(),
                        "duration" to error.duration
                    )
            }
            // NoInternetError produces no event here.
            Error.NoInternetError -> {
                //nothing
            }
        }
    }

    /**
     * Builds the erased variant of the result and saves it as a PNG. If saving fails, the deeplink
     * data is removed from editData through nested copies. If it succeeds, the path is written in
     * place into eraserResultData, which does nothing when eraserResultData is null.
     */
    private suspend fun handleEraseOperations(
        resultBitmap: Bitmap
    ) {
        val localBitmapEraseResult = cartoonCreator.createErasedBitmap(
            resultBitmap
        )
        val bitmapSaveResult = bitmapSaver.saveBitmap(
            InternalBitmapSaveRequest(
                localBitmapEraseResult, FileExtension.PNG, StringRes.directory
            )
        )
        if (bitmapSaveResult == null) {
           editData =   editData.copy(
                toonAppData = editData.toonAppData.copy(
                    deeplinkData = null
                )
           )
        } else {
            editData.toonAppData.eraserResultData?.resultPath = bitmapSaveResult
        }
    }


    internal fun startProcess() {
        // The controller is reset and its ticker posted before the network check, so even an
        // immediate failure goes through a freshly started controller.
        progressController.reset()
        progressController.handler.post(progressController.ticker)
        // Without a ConnectivityManager the device is treated as connected.
        val connectedOrConnecting = connectivityManager?.let {
            // A null active network counts as disconnected.
            it.activeNetworkInfo?.isConnected ?: false
        } ?: true
        if (connectedOrConnecting.not()) {
            EventBox.logEvent(
                "processingPreFail",
                "result" to "internet"
            )
            // Returns before any coroutine is launched, so no decode or request happens offline.
            progressController.fail(Error.NoInternetError)
            return
        }

        viewModelScope.launch {
            // Decoding runs on the Default dispatcher. A thrown error becomes null, just like
            // decodeFile returning null for an unreadable file.
            val bitmap = withContext(Dispatchers.Default) {
                try {
                    BitmapFactory.decodeFile(toonAppData.imagePath)
                } catch (tr: Throwable) {
                    null
                }
            }

            // This logs the event and fails the controller.
            if (bitmap == null) {
                EventBox.logEvent(
                    "processingPreFail",
                    "result" to "btmNull"
                )
                progressController.fail(Throwable())
                return@launch
            }


            val editType = toonAppData.editType
            // Def and Crctr go to the cartoon repository, with a model name from remote config or
            // the fixed "cartoon-head". Pp and Animal go to toon art. Any other edit type makes no
            // request and calls neither fail nor fastMode.
            when (editType) {
                EditType.Def -> {

                    val originalPath = toonAppData.imagePath
                    // Throws inside the launched coroutine if remote config was never initialised.
                    val remoteConfig = RemoteConfigHolder.remoteConfig
                        ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                    val model = remoteConfig.getString("model_test_group")
                    val cartoonRequestData = CartoonRequestModel(originalPath, bitmap, model)

                    downloadCartoon(
                        cartoonRequestData
                    )

                }

                EditType.Crctr -> {

                    val originalPath = toonAppData.imagePath


                    downloadCartoon(
                        CartoonRequestModel(originalPath, bitmap, "cartoon-head")
                    )

                }

                EditType.Pp, EditType.Animal -> {


                    // The current time in milliseconds makes each run's cache key different.
                    val filePath: String =
                        System.currentTimeMillis().toString() + "_male"

                    val cartoonRequestModel = ToonArtRequestModel(
                        baseCachePath = processDirectory, imageKey = filePath, bitmap = bitmap
                    )

                    // The path is recorded before the download, from the request's own cacheKey.
                    editData = editData.copy(
                        cartoonFilePath = cartoonRequestModel.cacheKey()
                    )

                    downloadToonArt(
                        cartoonRequestModel
                    )

                }

                else -> {}
            }
        }
    }

    /**
     * Reset runs first, and then all callbacks are set to null, so the controller can no longer
     * write to this cleared model's uiState.
     */
    override fun onCleared() {
        progressController.reset()
        progressController.onCancel = null
        progressController.onError = null
        progressController.onComplete = null
        progressController.onProgress = null
        super.onCleared()
    }
}
