/*
 * Holds the cartoon share screen's state as LiveData: a view state seeded with the premium flag, a
 * save state, a deleteState starting at false, and share events. The caller stores the cartoon
 * library's save result in saveResult, which share and the loading extension read to build the
 * preview, the SUCCESS save state and the shared file path. Disposables are released in onCleared.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.Status
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.ShareEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import app.analytics.ItemEventLogger
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.preferences.ToonArtPreferences
import prostatus.NetworkUtils
import resource.Resource
import app.saver.BitmapSaveResult

class CartoonShareFragmentViewModel @Inject constructor(
    private val appContext: Context,
    val toonArtPreferences: ToonArtPreferences,
    val eventProvider: ItemEventLogger,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * isPremium is read once, at construction, so a later change in premium status shows only if
     * viewState is set again.
     */
    val viewState = MutableLiveData<CartoonShareFragmentViewState>().apply {
        value = CartoonShareFragmentViewState(
            isAppPro = NetworkUtils.isPremium(appContext),
        )
    }

    val shareEvent = MutableLiveData<ShareEvent>()

    /**
     * Must be assigned before share or loadShareFragmentViewStateCoroutine runs, since both
     * dereference it with !! and throw NullPointerException when it is null.
     */
    var saveResult: CartoonlibResultData.Save? = null

    /**
     * Starts with a null resource, so observers see no save outcome until the loading extension
     * posts SUCCESS.
     */
    val saveViewState = MutableLiveData<CartoonShareFragmentSaveViewState>().apply {
        value = CartoonShareFragmentSaveViewState(saveResultResource = null)
    }

    val deleteState = MutableLiveData<CartoonShareProViewState>().apply {
        value = CartoonShareProViewState(
            false,
        )
    }

    /**
     * saveResult must be set first, or the !! throws NullPointerException. The event always
     * carries a SUCCESS resource built from saveResult.savedPath, never an error.
     */
    fun share(shareItem: ShareItem, shareErrorTextRes: Int) {
        shareEvent.value = ShareEvent(
            shareItem = shareItem,
            shareErrorTextRes = shareErrorTextRes,
            bitmapSaveResultResource = Resource(
                Status.SUCCESS,
                BitmapSaveResult(
                    saveResult!!.savedPath
                ),
                null,
            ),
        )
    }

    /**
     * Disposing before super.onCleared stops any subscription held in disposables once the
     * ViewModel is discarded.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
