package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.util.NetworkManager
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.payboxlib.PayBoxInstance
import effectmodel.FilterModel
import app.filters.result.FiltersResult
import net.elvalia.analyticslib.eventbox.EventBox
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class MelriVanEditFragmentViewModel : ViewModel() {

    val editState = MutableStateFlow<EditUiState?>(null)
    val eventState = MutableStateFlow<EditEvent?>(null)
    val processingState = MutableStateFlow<EditState?>(null)
    val networkManager: StateFlow<NetworkManager> = MutableStateFlow(NetworkManager())

    private var itemId: String = ""
    private var progressJob: Job? = null

    private var filterResult: FiltersResult.Success? = null

    fun selectFilter(filterId: String) {
        viewModelScope.launch {
            val eventData = emptyMap<String, Any>()
            val payload = emptyMap<String, Any>()
            val data = LinkedHashMap<String, Any>(eventData)
            data["itemId"] = filterId
            EventBox.track("ai_effect_item_clicked", data, LinkedHashMap(payload))

            val result = try {
                itemId = filterId

                fun findFilterModelById(id: String): FilterModel? {
                    return editState.value?.filters?.firstOrNull { it.filterModel?.id == id }?.filterModel
                }

                // 未订阅时选中高级效果：通知界面并停止处理
                val isPremiumItem = findFilterModelById(filterId)?.isPremium() == true
                // first() waits for the subscription flow's next value. A premium filter without a
                // subscription only emits FilterSelected and resets to idle. itemId has already
                // been set by then.
                if (isPremiumItem && !PayBoxInstance.getDataFlow().first().isSubscribed()) {
                    eventState.value = EditEvent.FilterSelected(filterId)
                    progressJob?.cancel()
                    processingState.value = EditState.IdleState()
                    return@launch
                }

                // Without a stored result, nothing is applied and no loading state is shown.
                val localFilterResult = filterResult ?: return@launch

                // Loading runs in its own job so that the success, error and failure paths can
                // cancel it.
                progressJob = viewModelScope.launch {
                    selectFilterProgress()
                }

                // Use the largest detected face
                val context = localFilterResult.context
                // Faces without an id are skipped. The largest bounding-box area wins, so 200x300
                // (60000) beats 250x200 (50000). If no face has an id, the throw below leads to an
                // error state.
                val faceId = context.faceDetails.filter {
                    it.faceId != null
                }.maxByOrNull {
                    it.boundingBox.height * it.boundingBox.width
                }?.faceId

                if (faceId != null) {
                    applyFilter(filterId, faceId, context.imageId)
                } else {
                    throw ApplyFilterError.Error("Empty face ID")
                }
                Result.success(Unit)
            } catch (e: TimeoutCancellationException) {
                println(e)
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                println(e)
                Result.failure(e)
            }

            // On success, applyFilter has already set the processing state.
            if (result.exceptionOrNull() == null) {
                return@launch
            }
            progressJob?.cancel()
            // Any failure stops loading. Connectivity picks which error state the UI shows.
            processingState.value = if (!networkManager.value.isConnected()) {
                EditState.ErrorState.NetworkError()
            } else {
                EditState.ErrorState.UnknownError()
            }
        }
    }

    /**
     * Applies the filter to the given face of the image.
     */
    private suspend fun applyFilter(filterId: String, faceId: String, imageId: String) {
        val applyFilterResult = FaceFilter.applyFilter(imageId, faceId, filterId)

        if (applyFilterResult is ApplyFilterResult.Success) {
            applyFilterSuccess(applyFilterResult)
        } else if (applyFilterResult is ApplyFilterResult.Error) {
            applyFilterError(applyFilterResult)
        }
    }

    // region Progress

    /**
     * Shows the loading state while a filter is being applied.
     */
    private suspend fun selectFilterProgress() {
        processingState.value = EditState.LoadingState
    }

    /**
     * Cancel progress job
     */
    private fun cancelProgress() {
        progressJob?.cancel()
        progressJob = null
    }
    // endregion

    // region Success and error flow
    /**
     * Success stops the progress and sets the processing state to IdleState
     */
    private fun applyFilterSuccess(applyFilterResult: ApplyFilterResult.Success) {
        cancelProgress()
        processingState.value = EditState.IdleState()
    }

    /**
     * Error stops the progress and sets the processing state to ErrorState
     * when the error is an [ApplyFilterError.Error]
     */
    private fun applyFilterError(applyFilterResult: ApplyFilterResult.Error) {
        // Only ApplyFilterError.Error ends progress here. Any other error leaves the current
        // processing state unchanged.
        val isNetworkError = applyFilterResult.error is ApplyFilterError.Error

        if (isNetworkError) {
            cancelProgress()
            processingState.value = EditState.ErrorState.UnknownError()
        }
    }
    // endregion
}
