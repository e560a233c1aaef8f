/*
 * Loads the image at the request's saved path as a bitmap and writes a JPEG copy to external
 * storage, watermarked for non-pro users. The copy's path, aspect ratio and watermark flag are
 * published through shareState, and onShare reads that path, so sharing fails until the first save
 * has finished. A collector on the payment flow keeps the watermark flag current and saves again,
 * without the watermark, once the user becomes pro. Share failures go to shareError as a holder
 * chosen by the target.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import coil.imageLoader
import coil.request.ImageRequest
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import com.elvalia.payboxlib.PayBoxInstance
import media.MediaScanner
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class MelriVanShareFragmentViewModel(
    private val appContext: Context,
    private val request: MelriVanShareFragmentRequest
) : ViewModel() {

    /**
     * These helpers are built only on first use, each with the application context.
     */
    private val bitmapSaver by lazy {
        ExternalBitmapSaver(appContext)
    }
    private val shareImageFile by lazy {
        ImageSharer(appContext)
    }
    private val watermarkApplier by lazy {
        MelriVanShareWatermarkApplier(appContext)
    }

    /**
     * Share state represents state of the share operation.
     * Source file path and image ratio information exists [MelriVanShareFragmentViewState].
     */
    private val mutableShareState = MutableLiveData<MelriVanShareFragmentViewState>()
    val shareState: LiveData<MelriVanShareFragmentViewState> = mutableShareState

    /**
     * Share error represents error state of the share operation.
     */
    val shareError = MutableLiveData<Any>()

    /////////////////////////////////////////////////
    /////////////////////INIT////////////////////////
    /////////////////////////////////////////////////

    init {
        viewModelScope.launch {
            // If the image can't be loaded as a bitmap, nothing is saved and shareState stays
            // empty, so a later onShare fails its checkNotNull.
            val rawFileBitmap = getCachedBitmap(request.savedFilePath) ?: return@launch
            // This pro status is taken once, before any save, and serves as the baseline for
            // detecting an upgrade in the collector below.
            val isUserPro = PayBoxInstance.getDataFlow().first().isPro()
            saveBitmapToExternal(rawFileBitmap)

            launch {
                // collectLatest cancels the block still running for an older value when new
                // payment data arrives, including a re-save in progress.
                PayBoxInstance.getDataFlow().collectLatest { paymentData ->
                    shareState.value?.let {
                        // Only the watermark flag changes here; path and ratio are kept, and
                        // nothing happens until a save has set a value.
                        mutableShareState.value = MelriVanShareFragmentViewState(
                            it.imagePath,
                            it.imageRatio,
                            !paymentData.isPro()
                        )
                    }
                    // Saves again only on an upgrade, for example false at launch and then true; a
                    // change from pro back to non-pro does not save again.
                    if (paymentData.isPro() && isUserPro != paymentData.isPro()) {
                        saveBitmapToExternal(rawFileBitmap)
                    }
                }
            }
        }
    }

    private suspend fun getCachedBitmap(imagePath: String): Bitmap? {
        // Hardware bitmaps are turned off so the result is a bitmap whose pixels software code can
        // read for the watermark and the JPEG save.
        val request = ImageRequest.Builder(appContext)
            .allowHardware(false)
            .data(imagePath)
            .build()
        val result = appContext.imageLoader.execute(request)
        // Returns null when the drawable is not a BitmapDrawable, which includes a failed load.
        return (result.drawable as? BitmapDrawable)?.bitmap
    }

    /**
     * Save bitmap to external file. If user is not pro, watermark will be added to the image.
     *
     * Once the bitmap is saved, [mutableShareState] will be updated with the [MelriVanShareFragmentViewState].
     * Also external path will be scanned by the media scanner .
     *
     * @param bitmap bitmap to be saved.
     */
    private suspend fun saveBitmapToExternal(bitmap: Bitmap) {
        // Reads the pro status again, so each save matches the status at that moment rather than
        // the caller's.
        val isUserPro = PayBoxInstance.getDataFlow().first().isPro()
        val processedBitmap = if (isUserPro) {
            bitmap
        } else {
            // If the watermark can't be applied, the unmarked bitmap is saved.
            watermarkApplier.applyWatermark(bitmap) ?: bitmap
        }

        val file = bitmapSaver.saveBitmap(
            bitmap = processedBitmap,
            extension = FileExtension.JPEG
        )

        // When saving returns null, shareState keeps its previous value.
        if (file != null) {
            // The ratio is width:height, so a 1080 by 1920 image gives "1080:1920".
            mutableShareState.value = MelriVanShareFragmentViewState(
                file.absolutePath,
                "${processedBitmap.width}:${processedBitmap.height}",
                !isUserPro
            )
            MediaScanner(appContext, file)
        }
    }

    /////////////////////////////////////////////////
    ///////////////////EVENTS////////////////////////
    /////////////////////////////////////////////////

    fun onShare(superAppShareExternalApp: ShareTarget) {
        viewModelScope.launch {
            val shareResult: Result<Unit> = try {
                // Throws IllegalStateException when no file has been saved yet, which the generic
                // catch below turns into a failure.
                val pathToFile = File(checkNotNull(shareState.value?.imagePath))
                val subjectOfShare =
                    if (superAppShareExternalApp is ShareTarget.NoneTarget) {
                        null
                    } else {
                        R.string.save_share
                    }

                shareImageFile.shareImage(pathToFile, subjectOfShare, superAppShareExternalApp.packageName)
                Result.success(Unit)
            } catch (cancelEx: TimeoutCancellationException) {
                println(cancelEx)
                Result.failure(cancelEx)
            } catch (cancelEx: CancellationException) {
                // Ordinary cancellation is rethrown so the coroutine actually stops.
                throw cancelEx
            } catch (ex: Exception) {
                println(ex)
                Result.failure(ex)
            }

            //submit error
            if (shareResult.exceptionOrNull() != null) {
                // A failed share with no target reports the default holder, and any other target
                // reports a holder wrapping that target.
                shareError.value = if (superAppShareExternalApp == ShareTarget.NoneTarget.INSTANCE) {
                    DefaultShareHolder()
                } else {
                    ExternalAppShareHolder(superAppShareExternalApp)
                }
            }
        }
    }

    /////////////////////////////////////////////////
    ///////////////VIEW MODEL FACTORY////////////////
    /////////////////////////////////////////////////

    companion object {
        fun getInitializer(
            request: MelriVanShareFragmentRequest
        ): ViewModelInitializer<MelriVanShareFragmentViewModel> {
            return ViewModelInitializer(MelriVanShareFragmentViewModel::class.java) {
                // Throws if the CreationExtras carry no application.
                val application = checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
                MelriVanShareFragmentViewModel(
                    application.applicationContext,
                    request
                )
            }
        }
    }
}
