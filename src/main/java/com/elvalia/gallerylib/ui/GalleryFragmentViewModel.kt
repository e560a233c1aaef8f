/*
 * Drives a media picker screen: it tracks the multi-selection in a StateFlow, the folder list and
 * chosen folder in LiveData, and the outcome in a result LiveData. Storage permission changes are
 * mapped and emitted through the SharedFlowHolder, and every granted event loads the folders,
 * prepends a synthetic "all" folder and selects it. Selecting a folder swaps in a new pager whose
 * pages are filtered for face detection, cached, and combined with the current selection so each
 * item knows its selection count and position. The camera, custom-gallery and native-gallery
 * handlers either publish a single-selection result or append to the multi-selection list, and
 * most result paths emit Dismissed just before the selection.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import camera.CameraFileCreator
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.data.paging.GalleryPagingSource
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import errorreporter.LyrebirdErrorReporter
import folder.GalleryFolder
import ui.folders.FolderItemViewState
import ui.folders.FoldersListViewState
import gallerylib.R
import gallery.result.GalleryResult
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import gallery2.MediaListItemViewState

/**
 * The constructor is internal, so callers outside the module obtain instances through
 * getInitializer.
 */
class GalleryFragmentViewModel internal constructor(
    internal val galleryController: GalleryController,
    savedStateSelectedMediaListViewState: SelectedMediaListViewState?,
    internal val galleryPermissionStateProducer: SharedFlowHolder,
    internal val galleryFolderItemAllProvider: GalleryFolderItemAllProvider,
    private val cameraFileCreator: CameraFileCreator,
    internal val gallerySelectionType: GallerySelectionType,
    private val pageCount: Int
) : ViewModel() {

    companion object {

        /**
         * Returns a factory lambda for CreationExtras. It fails with a NullPointerException if
         * APPLICATION_KEY is absent, always configures the controller for IMAGE media, and gives
         * each ViewModel its own SharedFlowHolder.
         */
        fun getInitializer(
            excludedFolders: List<String>,
            faceDetectionConfig: FaceDetectionConfig?,
            savedStateSelectedMediaListViewState: SelectedMediaListViewState?,
            gallerySelectionType: GallerySelectionType,
            pageCount: Int
        ): CreationExtras.() -> GalleryFragmentViewModel = {
            val applicationContext = this[APPLICATION_KEY]!!.applicationContext

            GalleryFragmentViewModel(
                galleryController = GalleryController(
                    context = applicationContext,
                    galleryControllerConfig = GalleryControllerConfig(
                        galleryMediaType = GalleryMediaType.IMAGE,
                        faceDetectionConfig = faceDetectionConfig,
                        excludedFolders = excludedFolders
                    )
                ),
                savedStateSelectedMediaListViewState = savedStateSelectedMediaListViewState,
                galleryPermissionStateProducer = SharedFlowHolder(),
                galleryFolderItemAllProvider = GalleryFolderItemAllProvider(applicationContext),
                cameraFileCreator = CameraFileCreator(applicationContext),
                gallerySelectionType = gallerySelectionType,
                pageCount = pageCount
            )
        }

        /**
         * Appends the given [newSelectedUris] list to the current selected list of the [viewModel].
         *
         * @param viewModel is the [GalleryFragmentViewModel].
         * @param newSelectedUris is the new [Uri] list which will be appended.
         */
        private fun appendSelectedUris(
            viewModel: GalleryFragmentViewModel,
            newSelectedUris: List<Uri>
        ) {
            // Read-modify-write on the current value; callers run it inside viewModelScope, so two
            // appends are not interleaved.
            val currentSelectedMediaListViewState = viewModel.selectedMediaListState.value

            val newSelectedMediaList = currentSelectedMediaListViewState
                .selectedItems
                .toMutableList()

            // Each URI gets a fresh random id and a null orientation, so appending the same URI
            // twice yields two distinct entries.
            newSelectedMediaList += newSelectedUris.map { uri ->
                SelectedMediaItemViewState(
                    id = UUID.randomUUID().toString(),
                    uri = uri,
                    orientation = null
                )
            }

            // The maximum from maxSelectionCount is handed to copyWith, which decides how the
            // limit applies to the enlarged list.
            viewModel.selectedMediaListState.value =
                currentSelectedMediaListViewState.copyWith(
                    newSelectedMediaList,
                    viewModel.gallerySelectionType.maxSelectionCount()
                )
        }
    }

    /**
     * Starts with zero min and max counts and an empty list; init replaces this only for Multiple
     * selection, so single selection keeps these zero bounds.
     */
    internal val selectedMediaListState: MutableStateFlow<SelectedMediaListViewState> =
        MutableStateFlow(
            SelectedMediaListViewState(minCount = 0, maxCount = 0, selectedItems = listOf())
        )

    internal val selectedMediaListStateFlow: StateFlow<SelectedMediaListViewState> = selectedMediaListState

    /**
     * Stays unset until a granted permission event triggers initializeGallery.
     */
    internal val folderListState: MutableLiveData<FoldersListViewState> = MutableLiveData()
    internal val folderList: LiveData<FoldersListViewState> = folderListState

    /**
     * Setting this is what starts paging; mediaListViewState emits nothing until the first folder
     * is chosen.
     */
    internal val selectedFolderState: MutableLiveData<FolderItemViewState> = MutableLiveData()
    internal val selectedFolder: LiveData<FolderItemViewState> = selectedFolderState

    /**
     * Starts as Empty; later holds Dismissed or a SelectedResult.
     */
    internal val resultState: MutableLiveData<GalleryResult> = MutableLiveData(GalleryResult.Empty)
    val result: LiveData<GalleryResult> = resultState

    /**
     * Mirrors the holder's events for observers; the same events also drive gallery loading in
     * init.
     */
    val permissionState: LiveData<GalleryPermissionState> = galleryPermissionStateProducer.events.asLiveData(
        viewModelScope.coroutineContext
    )

    /**
     * Only read when building a NativeGallery single-selection result.
     */
    internal var selectionApp: GallerySelectionApp = GallerySelectionApp.NativeApp

    /**
     * flatMapLatest cancels the previous folder's pager when a new folder arrives. cachedIn sits
     * before combine, so selection changes re-map the cached pages instead of reloading them from
     * the paging source.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal val mediaListViewState: Flow<PagingData<MediaListItemViewState>> =
        selectedFolderState.asFlow().flatMapLatest { folderItemViewState ->

            val folderItem = folderItemViewState.folderItem

            // For the "all" folder, folderPath is null; any other folder passes its folderName.
            // The name check matters because the "all" folder's folderName holds a localized
            // label.
            Pager(
                config = PagingConfig(pageSize = pageCount),
                pagingSourceFactory = {
                    GalleryPagingSource(
                        galleryController = galleryController,
                        folderPath = if (folderItem.name == "all") null else folderItem.folderName,
                        pageSize = pageCount
                    )
                }
            ).flow
        }.map { pagingData ->
            pagingData.filter { galleryMediaItem ->
                // Filter the paging item according to the face detection state.
                galleryController.galleryControllerConfig.faceDetectionConfig?.let { return@filter galleryMediaItem.faceDetection != null }
                // Without a face detection config every item passes; with one, only items whose
                // faceDetection is non-null remain.
                return@filter true
            }
        }.cachedIn(viewModelScope)
            .combine(selectedMediaListStateFlow) { pagingData, selectedMediaListViewState ->
                return@combine pagingData.map { mediaItem ->

                    val selectedCount =
                        selectedMediaListViewState.selectedItems.count { it.uri == mediaItem.media.uri }

                    // For a selection [A, B, A], item A gets a count of 2 and a position of 0; an
                    // unselected item gets a count of 0 and a position of -1.
                    val selectedPosition = selectedMediaListViewState.selectedItems
                        .indexOfFirst { it.uri == mediaItem.media.uri }
                        .run { if (this < 0) -1 else this }

                    // Duplicate selection is reported only for Multiple selection whose
                    // allowDuplicatedSelection flag is set.
                    val allowDuplicatedSelection =
                        gallerySelectionType is GallerySelectionType.Multiple && gallerySelectionType.allowDuplicatedSelection

                    MediaListItemViewState(mediaItem, selectedCount, selectedPosition, allowDuplicatedSelection)
                }
            }

    init {
        // Single selection leaves selectedMediaListState at its zero-bounded initial value.
        if (gallerySelectionType is GallerySelectionType.Multiple) {
            if (savedStateSelectedMediaListViewState != null) {
                // Restored state takes precedence over the preselection configured in the
                // selection type.
                selectedMediaListState.value = savedStateSelectedMediaListViewState
            } else {
                // The preselected entries keep their orientation, unlike entries appended through
                // appendSelectedUris.
                val selectedMediaListViewState = gallerySelectionType.mediaUriDataList.map {
                    SelectedMediaItemViewState(
                        id = UUID.randomUUID().toString(),
                        uri = it.uri,
                        orientation = it.orientation
                    )
                }

                selectedMediaListState.value = SelectedMediaListViewState(
                    minCount = gallerySelectionType.minCount,
                    maxCount = gallerySelectionType.maxCount,
                    selectedItems = selectedMediaListViewState
                )
            }
        }

        // Each granted event calls initializeGallery again, which reloads the folders and resets
        // the selected folder to "all".
        viewModelScope.launch {
            galleryPermissionStateProducer.events.collectLatest { permissionState ->
                if (permissionState.isGranted()) {
                    initializeGallery()
                }
            }
        }
    }

    private fun initializeGallery() {
        viewModelScope.launch {
            // The configured media type and excluded folders are passed through to the
            // repository's folder query.
            val galleryControllerConfig = galleryController.galleryControllerConfig
            val galleryFolderList = galleryController.galleryRepository.getFolders(
                galleryControllerConfig.galleryMediaType,
                galleryControllerConfig.excludedFolders
            )

            var foldersListViewState: List<FolderItemViewState> = galleryFolderList
                .map { galleryFolder -> FolderItemViewState(folderItem = galleryFolder) }

            // The label is read from the provider's context resources and becomes the displayed
            // folderName of the synthetic folder.
            val allMedias = galleryFolderItemAllProvider.context.resources.getString(
                R.string.gallerylib_all_medias
            )

            // The "all" folder takes the date and path of the most recently added folder.
            val firstFolder = foldersListViewState.map { it.folderItem }.maxByOrNull {
                it.dateAdded
            }

            // The result is null when there are no folders; then no "all" entry is added and
            // nothing is selected, so paging stays idle.
            val allFolder = firstFolder?.let {
                GalleryFolder(
                    dateAdded = firstFolder.dateAdded,
                    name = "all",
                    folderName = allMedias,
                    path = firstFolder.path
                )
            }

            if (allFolder != null) {
                foldersListViewState = foldersListViewState.toMutableList().also {
                    // Inserted at index 0 so the synthetic folder heads the list.
                    it.add(0, FolderItemViewState(folderItem = allFolder))
                }
            }

            // The list is published before the selection so observers see the folders first.
            folderListState.value = FoldersListViewState(false, foldersListViewState)

            // Selecting "all" starts paging across every folder, replacing any folder the user had
            // chosen before a reload.
            foldersListViewState.firstOrNull { it.folderItem.name == "all" }?.let {
                selectedFolderState.value = it
            }
        }
    }

    /**
     * With Multiple selection the photo is appended without the take-based capacity trimming that
     * onNativeGalleryResult applies; otherwise the photo finishes the single selection.
     */
    fun onCameraResult(cameraPhotoUri: Uri) {
        viewModelScope.launch {
            if (gallerySelectionType is GallerySelectionType.Multiple) {

                appendSelectedUris(
                    viewModel = this@GalleryFragmentViewModel,
                    newSelectedUris = listOf(cameraPhotoUri)
                )
            } else {

                // setValue delivers each value synchronously, so active observers see Dismissed
                // first and then the camera selection.
                resultState.value = GalleryResult.Dismissed

                resultState.value = GalleryResult.SelectedResult(
                    GalleryFragmentResult.Selected.SingleSelection.Camera(cameraPhotoUri, null)
                )
            }
        }
    }

    /**
     * Appends the tapped item to the multi-selection list, or publishes it as the single-selection
     * result.
     */
    internal fun onMediaItemSelected(mediaListItemViewState: MediaListItemViewState) {
        viewModelScope.launch {
            val uri = mediaListItemViewState.mediaItem.media.uri
            val orientation = mediaListItemViewState.mediaItem.media.orientation

            // Unlike the camera and native paths, this single-selection branch emits no Dismissed
            // before the result.
            if (gallerySelectionType !is GallerySelectionType.Multiple) {
                resultState.value = GalleryResult.SelectedResult(
                    GalleryFragmentResult.Selected.SingleSelection.CustomGallery(uri, orientation)
                )
                return@launch
            }

            val currentSelectedMediaListViewState = selectedMediaListState.value

            val newSelectedMediaList = currentSelectedMediaListViewState
                .selectedItems
                .toMutableList()
                .also {
                    // There is no check for a URI that is already selected here, so the new
                    // entry's fate is left to copyWith.
                    it += SelectedMediaItemViewState(
                        id = UUID.randomUUID().toString(),
                        uri = mediaListItemViewState.mediaItem.media.uri,
                        orientation = orientation
                    )
                }

            selectedMediaListState.value =
                currentSelectedMediaListViewState.copyWith(
                    newSelectedMediaList,
                    gallerySelectionType.maxSelectionCount()
                )
        }
    }

    /**
     * Emits Dismissed, then the selection as URI and orientation pairs in selection order; the
     * entry ids are dropped.
     */
    fun onMultipleMediaSelectionCompleted() {
        viewModelScope.launch {
            resultState.value = GalleryResult.Dismissed

            val mediaUriDataList = selectedMediaListState.value.selectedItems.map {
                MediaUriData(
                    uri = it.uri,
                    orientation = it.orientation
                )
            }

            resultState.value = GalleryResult.SelectedResult(
                GalleryFragmentResult.Selected.MultipleSelection(mediaUriDataList)
            )
        }
    }

    /**
     * For single selection only the first URI is used, and an empty list emits nothing at all.
     */
    fun onNativeGalleryResult(selectedMediaUris: List<Uri>) {
        viewModelScope.launch {
            if (gallerySelectionType !is GallerySelectionType.Multiple) {
                selectedMediaUris.firstOrNull()?.let {
                    resultState.value = GalleryResult.Dismissed

                    resultState.value = GalleryResult.SelectedResult(
                        GalleryFragmentResult.Selected.SingleSelection.NativeGallery(it, null, selectionApp)
                    )
                }
            } else {
                val selectedMediaListViewState = selectedMediaListState.value

                // Uses the state's maxCount. For example, with maxCount 5 and 3 selected, only the
                // first 2 URIs are kept and the rest are discarded.
                val remainingSelectionCapacity = selectedMediaListViewState.maxCount -
                    selectedMediaListViewState.selectedItems.size

                val newSelectedMedias = selectedMediaUris.take(
                    remainingSelectionCapacity
                )

                appendSelectedUris(
                    viewModel = this@GalleryFragmentViewModel,
                    newSelectedUris = newSelectedMedias
                )
            }
        }
    }

    /**
     * Every entry with the item's URI is removed, so duplicated selections of one media item
     * disappear together.
     */
    internal fun onSelectedItemRemoved(itemViewState: MediaListItemViewState) {
        viewModelScope.launch {
            selectedMediaListState.value.let { currentSelectedMediaListViewState ->
                val newSelectedMediaList = currentSelectedMediaListViewState
                    .selectedItems
                    .toMutableList()

                newSelectedMediaList.removeAll { it.uri == itemViewState.mediaItem.media.uri }

                selectedMediaListState.value =
                    currentSelectedMediaListViewState.copyWith(
                        newSelectedMediaList,
                        gallerySelectionType.maxSelectionCount()
                    )
            }
        }
    }

    /**
     * Creates a JPEG file in the app's external Pictures directory and returns a content URI for
     * it, or null when any step throws. The authority is the package name plus ".provider", which
     * must match a FileProvider declared for the app.
     */
    fun createCameraPhotoUri(): Uri? {
        val context = cameraFileCreator.context

        return runCatching {
            val file = try {
                // If getExternalFilesDir returns null, createTempFile falls back to the JVM's
                // default temporary directory.
                File.createTempFile(
                    "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + "_",
                    ".jpg",
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                )
            } catch (e: Exception) {
                // Logs a hint when no reporter listener is registered, since the report below
                // would otherwise be silently skipped.
                if (LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                LyrebirdErrorReporter.errorReporterListener?.report(e)

                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                // The fallback only builds a path in the external storage root; it does not create
                // the file.
                File(Environment.getExternalStorageDirectory(), "$timeStamp.jpg")
            }

            // A failure here, for example when the file lies outside the provider's configured
            // paths, is caught by runCatching and turns into null.
            FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                file
            )
        }.getOrNull()
    }

    /**
     * Compares against the selection type's maxCount rather than the state's: with maxCount 3 and
     * 3 selected, this is true. It is always false for single selection.
     */
    val isSelectionFull: Boolean
        get() = if (gallerySelectionType is GallerySelectionType.Multiple) {
            val selectedMediaListViewState = selectedMediaListState.value

            selectedMediaListViewState.selectedItems.count() >= gallerySelectionType.maxCount
        } else {
            false
        }

    internal fun onStoragePermissionChanged(storagePermissionState: StoragePermissionState) {
        val galleryPermissionState = when (storagePermissionState) {
            StoragePermissionState.FULL_ACCESS -> GalleryPermissionState.GRANTED
            StoragePermissionState.PARTIALLY_GRANTED -> GalleryPermissionState.PARTIAL_GRANTED
            StoragePermissionState.DENIED -> {
                // A denial becomes PERMANENTLY_DENIED only while the holder's hasPending flag is
                // set.
                if (galleryPermissionStateProducer.hasPending) {
                    GalleryPermissionState.PERMANENTLY_DENIED
                } else {
                    GalleryPermissionState.DENIED
                }
            }
        }

        if (galleryPermissionState.isGranted()) {
            // A granted state clears hasPending, so a later denial is reported as a plain DENIED.
            galleryPermissionStateProducer.hasPending = false
        }

        // The emitted state feeds both permissionState and the init collector that loads the
        // gallery.
        galleryPermissionStateProducer.mutableEvents.tryEmit(galleryPermissionState)
    }
}
