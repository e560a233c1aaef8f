/*
 * Holds the share screen's LiveData state and the values that the handlers in this package write
 * directly: savedPaths, fragmentState and shareDialogState. Because those handlers set savedPaths
 * and fragmentState together, the path and the save outcome stay in step. init seeds every
 * LiveData except shareDialogState, and the later !! reads depend on that. resetState returns the
 * screen to its unsaved state and reads the premium status again.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import app.analytics.ItemEventLogger
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.ShareEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareProViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoader
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import prostatus.NetworkUtils
import app.preferences.ToonArtPreferences
import app.util.disposeIfActive
import app.saver.BitmapSaver
import app.share.event.ShareEventLogger

class MileTiaShareFragmentViewModel @Inject constructor(
    val appContext: Context,
    val toonArtPreferences: ToonArtPreferences,
    val eventProvider: ItemEventLogger,
    val bitmapSaver: BitmapSaver,
) : ViewModel() {
    val disposables = CompositeDisposable()

    val viewState = MutableLiveData<MileTiaShareFragmentViewState>()
    val shareDialogState = MutableLiveData<ShareEvent>()
    val artisanState = MutableLiveData<ArtisanShareProViewState>()

    val bitmapHolder: BitmapLoader = BitmapLoader()
    @JvmField
    val fragmentState = MutableLiveData<MileTiaShareFragmentSaveViewState>()

    var shareData: MileTiaShareFragmentData? = null
    /**
     * Starts with no path; the save and share handlers replace it on success, and resetState
     * empties it again.
     */
    var savedPaths: ShareSavedPaths = ShareSavedPaths(null)

    init {
        viewState.value = MileTiaShareFragmentViewState(null, NetworkUtils.isPremium(appContext))
        fragmentState.value = MileTiaShareFragmentSaveViewState()
        artisanState.value = ArtisanShareProViewState(false)
    }

    // Logs the "first_save" event only until the preferences mark the first save as done
    fun trackFirstSave(shareItem: ShareItem) {
        // A missing key defaults to true, so the first_save event is logged on each call until the
        // preferences read false here.
        if (toonArtPreferences.preferences.getBoolean("KEY_FIRST_SAVE", true)) {
            ShareEventLogger.logShareEvent(eventProvider, "first_save", shareItem, shareData?.toSaveData())
            toonArtPreferences.markFirstSaveDone()
        }
    }

    /**
     * Throws if fragmentState was ever set to null; init gives it a value at start.
     */
    fun getFragmentState() = fragmentState.value!!

    fun resetState() {
        savedPaths = ShareSavedPaths(null)
        // Rebuilds the fragment state from null and the freshly emptied savedPaths, so
        // fragmentState and savedPaths agree again.
        fragmentState.value = getFragmentState().copy(null, savedPaths)
        // A null artisanState stays null; only an existing value is rebuilt.
        artisanState.value = artisanState.value?.let { ArtisanShareProViewState.copy(it) }
        // Premium status is read again, so a purchase made since init shows after a reset.
        viewState.value = viewState.value!!.copy(isAppPro = NetworkUtils.isPremium(appContext))
    }

    override fun onCleared() {
        disposables.disposeIfActive()
        super.onCleared()
    }
}
