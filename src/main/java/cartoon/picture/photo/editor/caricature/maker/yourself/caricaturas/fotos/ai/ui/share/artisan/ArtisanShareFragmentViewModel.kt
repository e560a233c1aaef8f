/*
 * Loads the edited image for the share screen and publishes the original bitmap as a preview. It
 * then saves the modified bitmap once as a JPG in external storage and answers share requests with
 * the saved file path. shareData must be set before loadShareFragmentViewState runs. Loads and
 * saves run on the io scheduler and deliver results on the main thread. Those results update
 * viewState, saveState and shareState and store the path in resultFilePath, which makes later
 * shares and reloads skip saving. Each subscription is kept in disposables and disposed in
 * onCleared.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.ItemEventLogger
import app.saver.BitmapSaveRequest
import app.saver.BitmapSaveResult
import app.saver.BitmapSaver
import app.share.event.ShareEventLogger
import disposable.addDisposable
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.Status
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.ShareEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoadRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoadResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoader
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapOptions
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.saver.Directory
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import media.MediaScanner
import resource.Resource
import app.preferences.ToonArtPreferences
import prostatus.NetworkUtils
import java.io.File
import javax.inject.Inject

class ArtisanShareFragmentViewModel @Inject constructor(
    val appContext: Context,
    val toonArtPreferences: ToonArtPreferences,
    val eventProvider: ItemEventLogger,
    val bitmapSaver: BitmapSaver,
) : ViewModel() {

    /**
     * Every load and save subscription is added here, so clearing it in onCleared stops callbacks
     * from writing LiveData after the view model is gone.
     */
    val disposables = CompositeDisposable()
    val bitmapProcessor = BitmapLoader()

    val viewState = MutableLiveData<ArtisanShareFragmentViewState>()

    val shareState = MutableLiveData<ShareEvent>()
    val saveState = MutableLiveData<ArtisanShareFragmentSaveViewState>()

    /**
     * While this is null, loadShareFragmentViewState returns without loading and the analytics
     * calls get null parameters.
     */
    var shareData: ArtisanShareFragmentData? = null
    /**
     * This depends on init having set a value, and this class only ever replaces the value with a
     * non-null copy.
     */
    val viewStateRequireNonNull: ArtisanShareFragmentViewState
        get() {
            return viewState.value!!
        }
    val saveStateRequireNonNull: ArtisanShareFragmentSaveViewState
        get() {
            return saveState.value!!
        }

    val progressState = MutableLiveData<ArtisanShareProViewState>()

    /**
     * Seeds all three LiveData values so the two !! getters have something to copy from the start.
     */
    init {
        viewState.value = ArtisanShareFragmentViewState(
            previewBitmap = null,
            isAppPro = NetworkUtils.isPremium(appContext)
        )
        saveState.value = ArtisanShareFragmentSaveViewState(saveResultResource = null)
        progressState.value = ArtisanShareProViewState(false)
    }

    /** cached result file path (to not save result on each share action) */
    var resultFilePath: String? = null

    /** modified bitmap from the last successful load, the one that is saved and shared */
    private var modifiedResultBitmap: Bitmap? = null

    fun loadShareFragmentViewState() {
        val isAppPro = NetworkUtils.isPremium(appContext)
        // Returns with nothing loaded when either shareData or its file path is null.
        val editedBitmapFilePath = shareData?.editedServerBitmapFilePath ?: return

        // Pro users get BitmapOptions(false) and everyone else gets BitmapOptions(true), decided
        // at call time rather than from the cached viewState flag.
        val loadBitmapOptions = if (isAppPro) {
            BitmapOptions(false)
        } else {
            BitmapOptions(true)
        }
        val loadBitmapRequest = BitmapLoadRequest(
            filePath = editedBitmapFilePath,
            modifiedBitmapRequest = loadBitmapOptions
        )

        // A context is passed to the loader only for a non-pro user, matching the watermark
        // BitmapOptions flag above.
        val ctx = if (isAppPro) null else appContext

        val disposable = bitmapProcessor.load(loadBitmapRequest, ctx)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val modifiedBitmapBitmap = (result as? BitmapLoadResult.Success)?.modifiedBitmap
                    ?.takeIf { !it.isRecycled }
                // A non-Success result or a recycled bitmap stores null, and share then has no
                // bitmap to save.
                modifiedResultBitmap = modifiedBitmapBitmap

                viewState.value = viewStateRequireNonNull.copy(
                    previewBitmap = (result as? BitmapLoadResult.Success)?.originalBitmap
                        ?.takeIf { !it.isRecycled }
                )


                // With no modified bitmap, saveState is left as it was.
                if (modifiedBitmapBitmap != null) {
                    val modifiedBitmapFilePath = resultFilePath
                    // A null or empty cached path starts a save, while a cached path is reported
                    // as a finished success without writing the file again.
                    if (modifiedBitmapFilePath.isNullOrEmpty()) {
                        val saveBitmapRequest = BitmapSaveRequest(
                            bitmap = modifiedBitmapBitmap,
                            targetDirectory = Directory.EXTERNAL,
                            fileExtension = ImageFileExtension.JPG
                        )
                        // Every emission from the saver, including any that are still in progress,
                        // is copied into saveState, but only one that carries a file path is
                        // logged, cached and scanned.
                        val disposable = bitmapSaver.save(saveBitmapRequest)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { saveResult ->
                                saveState.value = saveStateRequireNonNull.copy(
                                    saveResultResource = saveResult
                                )

                                saveResult.data?.filePath?.let { savedFilePath ->
                                    ShareEventLogger.logShareScreenClicked(
                                        eventProvider,
                                        ShareItem.SAVE,
                                        shareData?.toAnalyticsParams()
                                    )

                                    // Caching the path here makes later share calls and reloads
                                    // reuse this file instead of saving a new one.
                                    resultFilePath = savedFilePath
                                    MediaScanner(appContext, File(savedFilePath))

                                    // the first successful save is reported once
                                    if (toonArtPreferences.preferences.getBoolean("KEY_FIRST_SAVE", true)) {
                                        ShareEventLogger.logShareEvent(
                                            eventProvider,
                                            "first_save",
                                            ShareItem.SAVE,
                                            shareData?.toAnalyticsParams()
                                        )
                                        toonArtPreferences.markFirstSaveDone()
                                    }
                                }
                            }
                        disposables.addDisposable(disposable)
                    } else {
                        saveState.value = saveStateRequireNonNull.copy(
                            saveResultResource = Resource(
                                Status.SUCCESS,
                                BitmapSaveResult(modifiedBitmapFilePath),
                                null
                            )
                        )
                    }
                }
            }, { })
        disposables.addDisposable(disposable)
    }

    /**
     * Emits one ShareEvent for the given item, either straight away from the cached file or after
     * saving the modified bitmap.
     */
    fun share(shareItem: ShareItem, shareErrorTextRes: Int) {
        val savedResultFilePath = resultFilePath
        // With a cached path, the share event is a ready-made success and the file is handed to
        // MediaScanner again.
        if (savedResultFilePath?.isNotEmpty() == true) {
            shareState.value = ShareEvent(
                shareItem = shareItem,
                shareErrorTextRes = shareErrorTextRes,
                bitmapSaveResultResource = Resource(
                    Status.SUCCESS,
                    BitmapSaveResult(savedResultFilePath),
                    null
                )
            )
            MediaScanner(appContext, File(savedResultFilePath))
            return
        }

        // If saveState already holds a success but no path is cached, or no modified bitmap was
        // loaded, share does nothing and emits no event.
        val isShareReady = saveStateRequireNonNull
            .saveResultResource
            ?.isSuccess() ?: false

        val modifiedBitmap = modifiedResultBitmap

        if (!isShareReady && modifiedBitmap != null) {
            val request = BitmapSaveRequest(
                bitmap = modifiedBitmap,
                targetDirectory = Directory.EXTERNAL,
                fileExtension = ImageFileExtension.JPG
            )

            // Dropping loading emissions makes the single ShareEvent below carry a finished
            // result, either success or failure.
            val disposable = bitmapSaver.save(request)
                .filter { result -> !result.isLoading() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { saveResult ->
                    if (saveResult.hasResult()) {
                        saveState.value = saveStateRequireNonNull.copy(
                            saveResultResource = Resource(
                                Status.SUCCESS,
                                BitmapSaveResult(saveResult.data!!.filePath),
                                null
                            )
                        )
                    }

                    // Emitted for failures as well, so the observer gets shareErrorTextRes along
                    // with the failed resource.
                    shareState.value = ShareEvent(
                        shareItem = shareItem,
                        shareErrorTextRes = shareErrorTextRes,
                        bitmapSaveResultResource = saveResult
                    )

                    val savedFilePath = saveResult.data?.filePath

                    // Caching the path makes the next share take the fast path above.
                    if (savedFilePath != null) {
                        resultFilePath = savedFilePath
                        MediaScanner(appContext, File(savedFilePath))
                    }
                }
            disposables.addDisposable(disposable)
        }
    }

    /**
     * Disposes pending loads and saves before the view model is destroyed.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
