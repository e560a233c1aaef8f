package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import app.analytics.ItemEventLogger
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.ShareEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareProViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoader2
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import network.NetworkUtils
import preferences.ToonArtPreferences
import rx.disposeSafely
import app.saver.BitmapSaver
import app.share.event.ShareEventLogger

/**
 * Holds share-screen state. The init block fills every LiveData, so the !! reads in
 * getFragmentState and the handlers never meet null.
 */
class MileTiaShareFragmentViewModel @Inject constructor(
    val appContext: Context,
    val toonArtPreferences: ToonArtPreferences,
    val eventProvider: ItemEventLogger,
    val bitmapSaver: BitmapSaver,
) : ViewModel() {
    val disposables = CompositeDisposable()

    val viewState = MutableLiveData<MileTiaShareViewState>()
    val shareDialogState = MutableLiveData<ShareEvent>()
    val artisanState = MutableLiveData<ArtisanShareProViewState>()

    val bitmapHolder: BitmapLoader2 = BitmapLoader2()
    @JvmField
    val fragmentState = MutableLiveData<MileTiaShareSaveViewState>()

    var shareData: MileTiaShareFragmentData? = null
    var savedPaths: ShareSavedPaths = ShareSavedPaths(null)

    init {
        // The preview starts empty. Pro status is read here and read again in resetState.
        viewState.value = MileTiaShareViewState(null, NetworkUtils.isAppPro(appContext))
        fragmentState.value = MileTiaShareSaveViewState(0)
        artisanState.value = ArtisanShareProViewState(false)
    }

    // Logs the "first_save" event only until the preferences mark the first save as done
    fun trackFirstSave(shareItem: ShareItem) {
        // The flag defaults to true, so the event fires until markFirstSaveDone stores a false
        // value.
        if (toonArtPreferences.sharedPreferences.getBoolean("KEY_FIRST_SAVE", true)) {
            ShareEventLogger.logEvent(eventProvider, "first_save", shareItem, shareData?.toSaveData())
            toonArtPreferences.markFirstSaveDone()
        }
    }

    fun getFragmentState() = fragmentState.value!!

    /**
     * Drops the earlier saved path and clears the first field of the fragment state.
     */
    fun resetState() {
        savedPaths = ShareSavedPaths(null)
        fragmentState.value = getFragmentState().copy(null, savedPaths)
        // copy() with no arguments still sets a new value, so observers receive it again.
        artisanState.value = artisanState.value?.copy()
        viewState.value = viewState.value!!.copy(isAppPro = NetworkUtils.isAppPro(appContext))
    }

    /**
     * Subscriptions are disposed before super so none deliver into a cleared ViewModel.
     */
    override fun onCleared() {
        disposables.disposeSafely()
        super.onCleared()
    }
}
