/*
 * Drives the AI effect edit screen. On creation it measures the chosen image, publishes a state
 * with no filters, and runs startEditProgress. That call uploads a padded copy of the image
 * through the shared MileTiaController, lists the returned filters and applies one to the largest
 * detected face. While the network calls run, a simulated ticker in progressJob feeds
 * processingState; it is cancelled when a run ends in success, a paywall event or an error.
 * appliedResults caches result paths by filter id so the same filter is not requested twice, and
 * subscription status is also collected continuously to refresh each item's pro flag.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.util.NetworkManager
import androidx.lifecycle.viewmodel.CreationExtras
import coil.Coil
import coil.request.ImageRequest
import com.google.gson.reflect.TypeToken
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import config.DebugConfig
import filters.FilterModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import app.filters.request.ApplyFilterRequest
import app.filters.request.CustomFiltersRequest
import app.filters.result.ApplyFilterResult
import app.filters.result.FiltersResult
import java.io.File
import java.util.concurrent.CancellationException

class MelriVanEditFragmentViewModel(
    private val fragmentRequest: MelriVanEditFragmentRequest,
    private val appContext: Context,
    internalBitmapSaver: InternalBitmapSaver
) : ViewModel() {

    /**
     * Created lazily, so it is only built the first time a run fails and connectivity decides
     * which error state to show.
     */
    private val networkManager by lazy {
        NetworkManager()
    }
    private var filterResult: FiltersResult.Success<List<FilterModel>>? = null
    /**
     * Simulated progress ticker for the current run; each new run cancels the previous one before
     * launching its own.
     */
    internal var progressJob: Job? = null
    /**
     * Filter id requested by the latest run, or null when the run chose no filter.
     */
    internal var itemId: String? = null

    /**
     * The error callback does nothing, so a failed save is only visible as the mapper returning
     * its fallback path.
     */
    private val fileMapper: MelriVanSelectedFileMapper =
        MelriVanSelectedFileMapper(appContext, internalBitmapSaver) {
        }

    /**
     * The controller is created once and kept in MileTiaHolder, so later view models reuse it;
     * AiFilters.instance and aiFilters.mileTiaController are likewise filled only when still null.
     */
    private val mileTiaController: MileTiaController = run {

        if (MileTiaHolder.mileTiaController == null) {
            val isDebugMode = DebugConfig.current.isDebug

            if (AiFilters.instance == null) {
                AiFilters.instance = AiFilters(appContext, isDebugMode) {
                }
            }

            val aiFilters = AiFilters.instance!!

            // Built only when the controller is being created for the first time, and passed to
            // MileTiaController below.
            val mileTiaControllerParams = AiFiltersConfig(
                AiFiltersDefaults.apollo,
                AiFiltersDefaults.api,
                AiFiltersConfig.AppConfig(
                    appContext.packageName,
                    isDebugMode
                ),
                AiFiltersConfig.PollingConfig(6, 3000L),
                false
            )

            if (aiFilters.mileTiaController == null) {
                aiFilters.mileTiaController = MileTiaController(
                    aiFilters.context,
                    aiFilters.gson,
                    aiFilters.okHttpClient.value,
                    aiFilters.logger.value,
                    mileTiaControllerParams
                )
            }

            MileTiaHolder.mileTiaController = aiFilters.mileTiaController!!
        }

        MileTiaHolder.mileTiaController!!
    }

    val editState = MutableLiveData<EditUiState>()
    val editStateData: LiveData<EditUiState> = editState

    val processingState = MutableLiveData<EditState>()
    val processingStateData: LiveData<EditState> = processingState

    /**
     * Starts as Dismissed, so observers get a value before any paywall event is emitted.
     */
    val eventState = MutableLiveData<EditEvent>(EditEvent.Dismissed)
    val eventStateData: LiveData<EditEvent> = eventState

    /**
     * Maps a filter id to the local path of its cropped result, which lets applyFilter reuse an
     * earlier result instead of calling the service.
     */
    internal val appliedResults = mutableMapOf<String, String>()

    internal var loadJob: Job? = null

    init {
        // The initial state must be set before startEditProgress runs, because that method copies
        // editStateData.value with a non-null assertion.
        loadJob = viewModelScope.launch {
            val resultPath = fragmentRequest.selectedImagePath

            val ratio = getBitmapRatio(resultPath)

            editState.value = EditUiState(resultPath, emptyList(), ratio, null)

            val path = fragmentRequest.selectedImagePath
            val selectedFilterId = fragmentRequest.selectedFilterId

            startEditProgress(path, selectedFilterId)
        }

        viewModelScope.launch {
            // collectLatest rebuilds the items on every subscription change, keeping isSelected
            // and the filter and replacing only the pro flag; before the first state exists it
            // does nothing.
            PayBoxInstance.getDataFlow().collectLatest { subscriptionData ->
                val isProUser = subscriptionData.isPro()
                editState.value?.let { state ->
                    editState.value = state.copy(
                        items = state.items.map {
                            FilterItem(it.isSelected, it.filter, isProUser)
                        }
                    )
                }
            }
        }
    }

    /**
     * Returns "width:height" of the decoded bitmap, for example "1080:1920", or null when Coil
     * does not yield a BitmapDrawable.
     */
    internal suspend fun getBitmapRatio(path: String): String? {

        val request = ImageRequest.Builder(appContext)
            .data(path)
            .build()

        val drawable = Coil.imageLoader(appContext).execute(request).drawable

        val resultBitmap = (drawable as? BitmapDrawable)?.bitmap

        return resultBitmap?.run {
            "${width}:${height}"
        }
    }

    internal suspend fun startEditProgress(path: String, selectedFilterId: String?) {
        val result: Result<Unit> = try {
            // The analytics map holds the itemId entry only when a filter id was passed.
            val eventData = listOfNotNull(selectedFilterId?.let { "itemId" to it }).toMap()
            EventBox.logEventRequest(EventRequest("ai_effect_item_clicked", eventData, linkedMapOf()))
            itemId = selectedFilterId

            progressJob?.cancel()

            progressJob = viewModelScope.launch {

                // Emits progress 0 to 100, one step every 200 ms, so the last step comes after
                // about 20 seconds; the flag turns true from step 61, and each step reads the
                // current pro status.
                repeat(101) { progress ->

                    delay(200)

                    processingState.value = EditState.LoadingState(
                        progress,
                        (progress > 60),
                        PayBoxInstance.getDataFlow().first().isPro()
                    )

                }
            }

            // The purchase token is sent only for a Verified subscription; any other subscription
            // state sends null.
            val header = (PayBoxInstance.getDataFlow().first() as? SubscriptionData.Verified)?.purchaseToken

            // The upload goes through fileMapper, so the service receives the bordered copy rather
            // than the original file.
            val useCaseResult = mileTiaController.getFilters<List<FilterModel>>(
                CustomFiltersRequest(
                    invoiceToken = header,
                    file = File(fileMapper.mapToRequestFilePath(path)),
                    type = object : TypeToken<List<FilterModel>>() {}.type
                )
            )

            // A Failed result is thrown so the catch blocks below turn it into an error state; any
            // other non-Success result returns at once without changing state.
            if (useCaseResult is FiltersResult.Failed) {
                throw useCaseResult.error
            } else if (useCaseResult !is FiltersResult.Success) {
                return
            }

            filterResult = useCaseResult

            val isProUser = PayBoxInstance.getDataFlow().first().isPro()

            val filterItems =
                useCaseResult.categoryData
                    .map { FilterItem(false, it, isProUser) }

            // Every item starts unselected; applyFilter later marks the applied one.
            editState.value = editStateData.value!!.copy(items = filterItems)

            // Face id of the largest detected face.
            val faceDetails =
                useCaseResult.context.faceDetails
                    .filter { it.faceId != null }
                    .maxByOrNull { it.boundingBox.height * it.boundingBox.width }
                    ?.faceId

            // imageId, together with the face id and filter id, is what applyFilter sends to the
            // service.
            val imageId = useCaseResult.context.imageId

            // With no filter requested, the first returned filter is used, or an empty id if the
            // list is empty.
            val filterId = selectedFilterId ?: useCaseResult.categoryData.firstOrNull()?.filterId.orEmpty()

            val filterItem = editStateData.value!!.items.firstOrNull { it.filter.filterId == filterId }

            val isPro = filterItem?.filter?.isPro == true

            // A pro filter for a non-pro user stops here: the fragment gets FilterSelected and the
            // progress returns to idle without applying anything.
            if (isPro && !PayBoxInstance.getDataFlow().first().isPro()) {
                eventState.value = EditEvent.FilterSelected(filterId)
                progressJob?.cancel()
                processingState.value = EditState.IdleState()
                return
            }

            if (faceDetails == null) {
                throw ApplyFilterError.Error("No face ID")
            }

            applyFilter(filterId, faceDetails, imageId)

            Result.success(Unit)
        } catch (e: TimeoutCancellationException) {
            println(e)
            Result.failure(e)
        } catch (e: CancellationException) {
            // Other cancellations are rethrown so that coroutine cancellation, for example when
            // the view model is cleared, still propagates.
            throw e
        } catch (e: Exception) {
            println(e)
            Result.failure(e)
        }

        if (result.exceptionOrNull() == null) {
            return
        }

        progressJob?.cancel()

        // Any failure shows NetworkError when offline and UnknownError otherwise.
        if (networkManager.isConnected()) {
            processingState.value = EditState.ErrorState.UnknownError()
        } else {
            processingState.value = EditState.ErrorState.NetworkError()
        }
    }

    private suspend fun applyFilter(filterId: String, faceDetails: String, imageId: String) {
        // Cached results skip the service; items are changed in place through onEach, so the
        // copied state holds the same list objects with updated selection.
        if (appliedResults.containsKey(filterId)) {
            progressJob?.cancel()
            processingState.value = EditState.SuccessState()
            editState.value?.let { state ->
                editState.value = state.copy(
                    appliedFilterImagePath = appliedResults[filterId],
                    items = state.items.onEach {
                        it.isSelected = it.filter.filterId == filterId
                    }
                )
            }
        } else {

            val authorizationHeader = (PayBoxInstance.getDataFlow().first() as? SubscriptionData.Verified)?.purchaseToken

            val filterResult =
                mileTiaController.applyFilter(
                    ApplyFilterRequest(authorizationHeader, faceDetails, filterId, imageId)
                )

            if (filterResult is ApplyFilterResult.Failed) {
                throw filterResult.error
            } else if (filterResult !is ApplyFilterResult.Success) {
                return
            }

            // The downloaded result is cropped back by the 50px border added before upload and
            // saved locally, so the stored path points to an image the size of the original.
            val responseFilePath =
                fileMapper.mapToResponseFilePath(filterResult.appliedFilterUrl)

            // The saved file is loaded once through Coil before the state is published; the result
            // is discarded, so the only effect is on Coil's caches.
            Coil.imageLoader(appContext).execute(
                ImageRequest.Builder(appContext)
                    .data(responseFilePath)
                    .allowHardware(false)
                    .build()
            )

            progressJob?.cancel()
            processingState.value = EditState.SuccessState()
            editState.value?.let { state ->
                editState.value = state.copy(
                    appliedFilterImagePath = responseFilePath,
                    items = state.items.onEach {
                        it.isSelected = it.filter.filterId == filterId
                    }
                )
            }
            // The cache is filled only after the state update, so a failure anywhere above leaves
            // no entry for this filter.
            appliedResults[filterId] = responseFilePath
            val eventData = linkedMapOf<String, Any>("itemId" to filterId)
            EventBox.logEventRequest(EventRequest("ai_effect_item_applied", eventData, linkedMapOf()))
        }
    }

    /**
     * Before any filter is applied, the selected image is the one shown, so the original is
     * saved. Returns null with no state or when the drawable is not a BitmapDrawable.
     */
    suspend fun getAppliedResultFilePath(): String? {
        val editPath = editStateData.value?.let { it.appliedFilterImagePath ?: it.selectedImagePath } ?: return null

        val request = ImageRequest.Builder(appContext)
            .data(editPath)
            .build()

        val drawable = Coil.imageLoader(appContext).execute(request).drawable

        val resultBitmap = (drawable as? BitmapDrawable)?.bitmap

        return resultBitmap?.run {
            // A new saver is built from appContext here; the constructor's saver is used only by
            // fileMapper.
            val internalBitmapSaver = InternalBitmapSaver(appContext)
            internalBitmapSaver.saveBitmap(
                InternalBitmapSaveRequest(
                    this,
                    FileExtension.JPEG,
                    R.string.directory
                )
            )
        }
    }

    fun isFilterListEmpty(): Boolean {
        // True both before any state exists and while the filter list is empty.
        return editStateData.value?.items.isNullOrEmpty()
    }

    fun selectFilter(filterId: String) {
        viewModelScope.launch {
            // Each selection starts a full run again, including a new upload of the image and a
            // new filter list, before applying the chosen filter.
            startEditProgress(fragmentRequest.selectedImagePath, filterId)
        }
    }

    companion object {
        fun getInitializer(request: MelriVanEditFragmentRequest): CreationExtras.() -> MelriVanEditFragmentViewModel = {
            MelriVanEditFragmentViewModelInitializer(request).invoke(this)
        }
    }
}
