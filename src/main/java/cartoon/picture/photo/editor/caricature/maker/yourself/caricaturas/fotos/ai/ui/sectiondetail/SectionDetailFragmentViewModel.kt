/*
 * Builds the section detail screen state from the request kept in the saved state and from PayBox
 * data. Each value the PayBox data flow emits rebuilds the whole list and posts it to viewState.
 * The rebuild pairs every request item with that emission's isPro() result. collectLatest drops
 * unfinished work for an older emission.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SectionDetailFragmentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val mutableViewState = MutableLiveData<SectionDetailFragmentViewState>()
    val viewState: LiveData<SectionDetailFragmentViewState> = mutableViewState

    /**
     * The !! throws during construction if no request was saved under this key.
     */
    val request = savedStateHandle.get<SectionDetailFragmentRequest>("BUNDLE_KEY_REQUEST")!!

    init {
        viewModelScope.launch {
            PayBoxInstance.getDataFlow().collectLatest {
                mutableViewState.value = SectionDetailFragmentViewState(
                    viewStateList = request.list.items.map { item ->
                        SectionDetailItemViewState(
                            isUserPro = it.isPro(),
                            item = item
                        )
                    }
                )
            }
        }
    }
}
