package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.ProStatus
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.Status
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.ShareEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import app.analytics.ItemEventLogger
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import preferences.ToonArtPreferences
import resource.Resource
import rx.DisposableUtils
import app.saver.BitmapSaveResult

class CartoonShareFragmentViewModel @Inject constructor(
    private val appContext: Context,
    val toonArtPreferences: ToonArtPreferences,
    val eventProvider: ItemEventLogger,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Pro status is read once, when the ViewModel is created.
     */
    val viewState = MutableLiveData<CartoonShareFragmentViewState>().apply {
        value = CartoonShareFragmentViewState(
            isAppPro = ProStatus.isAppPro(appContext),
        )
    }

    val shareEvent = MutableLiveData<ShareEvent>()

    var saveResult: CartoonlibResultData.Save? = null

    /**
     * Starts with a null resource so observers get a state before any save result is posted.
     */
    val saveViewState = MutableLiveData<CartoonShareFragmentSaveViewState>().apply {
        value = CartoonShareFragmentSaveViewState(saveResultResource = null)
    }

    val deleteState = MutableLiveData<CartoonShareProViewState>().apply {
        value = CartoonShareProViewState(
            deleted = false,
        )
    }

    /**
     * saveResult must be set first, or the !! throws NullPointerException. The event always
     * carries a SUCCESS resource built from saveResult.savedPath, never an error.
     */
    fun share(shareItem: ShareItem, position: Int) {
        shareEvent.value = ShareEvent(
            shareItem = shareItem,
            position = position,
            saveResult = Resource(
                Status.SUCCESS,
                BitmapSaveResult(
                    saveResult!!.savedPath
                ),
                null,
            ),
        )
    }

    /**
     * Disposes pending subscriptions before the ViewModel is cleared.
     */
    override fun onCleared() {
        DisposableUtils.dispose(disposables)
        super.onCleared()
    }
}
