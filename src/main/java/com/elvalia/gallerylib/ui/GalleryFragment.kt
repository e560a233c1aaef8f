/*
 * Runs a media-picking screen where the user chooses images from an in-app list, the camera or an
 * external picker app, and hands the choice back to its caller as a fragment result. onCreate
 * reads the arguments into a GalleryFragmentViewModel, which holds the selection, folder,
 * permission and loading state. onViewCreated arranges the layout for the selection type, wires
 * clicks to view-model calls and binds views to the view model's LiveData and flows.
 * Activity-result launchers, registered at construction, bring camera, picker and permission
 * outcomes back into the view model. The camera uri and the selected list are saved in instance
 * state so they survive recreation.
 */
package com.elvalia.gallerylib.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import gallery.result.GalleryResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import ui.folders.FolderItemViewState
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.LayoutOrder
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.common.extensions.hasStoragePermission
import com.elvalia.gallerylib.ui.view.folder.FoldersListView
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import ui.folders.FoldersListViewState
import app.gallery.permission.getStoragePermissions
import app.gallery.permission.hasAnyPermissionDenied
import res.R.dimen as DimenResources
import res.R.layout as LayoutResources
import res.R.string as StringResources
import res.R.id as ViewIdResources
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Configured only through its arguments bundle; with no arguments every setting falls back to a
 * default: single selection, no excluded folders, no face detection config and a page count of 50.
 */
class GalleryFragment : Fragment() {

    /**
     * GalleryFragment view model.
     */
    internal lateinit var galleryFragmentViewModel: GalleryFragmentViewModel

    /**
     * Uri for camera resulted photo.
     */
    private var cameraPhotoUri: Uri? = null

    /**
     * Permission request callback
     */
    private var permissionResultCallback: ((resultMap: Map<String, Boolean>) -> Unit)? = null

    /**
     * System components launchers.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            permissionResultCallback?.invoke(results)
            // Cleared after each result, so a result arrives at most once at the callback stored
            // before its launch; every launch site sets the callback first.
            permissionResultCallback = null
        }

    /**
     * Receives the camera app's answer; the photo is written to cameraPhotoUri, which openCamera
     * sets before launching.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            val result = activityResult.resultCode == Activity.RESULT_OK
            // A cancelled or failed capture leaves the view model untouched.
            if (result) {
                // cameraPhotoUri may have been restored in onCreate if the fragment was recreated
                // while the camera app was open.
                cameraPhotoUri?.let { galleryFragmentViewModel.onCameraResult(it) }
            }
        }

    private val selectMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            // Multiple picks come in the clip data, a single pick in the intent data
            val data = activityResult.data
            val clipData = data?.clipData
            // When the result carries neither clip data nor a data uri, an empty list is passed
            // on.
            val takenMedia: List<Uri> = if (clipData != null) {
                List(clipData.itemCount) { index -> clipData.getItemAt(index).uri }
            } else {
                listOfNotNull(data?.data)
            }

            // Only counts how many picks go over the remaining room, to tell the user; for
            // example, maxCount 10 with 7 already selected and 5 picked gives room 3 and 2
            // eliminated. Single selection always counts 0.
            val eliminatedUris = if (galleryFragmentViewModel.gallerySelectionType is GallerySelectionType.Multiple) {
                val maxSelection = (galleryFragmentViewModel.selectedMediaListState.value.maxCount - galleryFragmentViewModel.selectedMediaListState.value.selectedItems.size)
                if (takenMedia.size > maxSelection) takenMedia.size - maxSelection else 0
            } else 0

            // The message is shown before the list is handed on; the full list goes to the view
            // model either way.
            if (eliminatedUris > 0) {
                Toast.makeText(
                    requireActivity(),
                    resources.getString(StringResources.gallerylib_message_items_eliminated, eliminatedUris.toString()),
                    Toast.LENGTH_LONG
                ).show()
            }

            // Receives every returned uri; which app they came from was recorded earlier in
            // selectionApp.
            galleryFragmentViewModel.onNativeGalleryResult(takenMedia)
        }

    /**
     * Missing arguments, a missing key, or an exception while reading all yield false.
     */
    private val isCameraRequest: Boolean
        get() = runCatching { arguments?.getBoolean("KEY_GALLERY_REQUEST_CAMERA") }.getOrNull() ?: false

    /**
     * Sends result to the parent fragment
     *
     * @param result to be sent
     */
    internal fun sendResult(result: GalleryFragmentResult) {
        // A cancel is delivered without any analytics event. The caller must listen on
        // KEY_REQUEST_KEY from the arguments, or on the fallback key when none was given.
        if (result == GalleryFragmentResult.Cancelled) {
            val requestKey = arguments?.getString("KEY_REQUEST_KEY")
                ?: "FRAGMENT_RESULT_OBSERVE_KEY"

            val bundle = Bundle()
            bundle.putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", result)
            setFragmentResult(requestKey, bundle)
        } else if (result is GalleryFragmentResult.Selected) {
            // Turns the result subtype into the analytics label; the native gallery case is split
            // by the app that did the picking.
            val resultType = when (result) {
                is GalleryFragmentResult.Selected.MultipleSelection -> "multiple"
                is GalleryFragmentResult.Selected.SingleSelection.Camera -> "camera"
                is GalleryFragmentResult.Selected.SingleSelection.CustomGallery -> "custom"
                is GalleryFragmentResult.Selected.SingleSelection.NativeGallery -> when (result.selectionApp) {
                    GallerySelectionApp.GooglePhotosApp -> "google_photos"
                    GallerySelectionApp.NativeApp -> "native"
                }
            }
            // A multiple selection reports its item count, and every single-selection result
            // reports 1.
            val count = (result as? GalleryFragmentResult.Selected.MultipleSelection)?.selectedItems?.size ?: 1
            EventBox.logEvent(
                "gallery_lib_media_result",
                "resultType" to resultType,
                "count" to count
            )
            // Flushed before the result is set, so the event is sent out even if the caller closes
            // the screen straight away.
            EventBox.flush()

            // Uses the same key rule and bundle key as the cancel branch, so one listener on the
            // caller's side receives both.
            val requestKey = arguments?.getString("KEY_REQUEST_KEY") ?: "FRAGMENT_RESULT_OBSERVE_KEY"

            val bundle = Bundle()
            bundle.putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", result)
            setFragmentResult(requestKey, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored in onCreate, before the Activity Result API delivers a pending camera result,
        // so takePictureLauncher still finds its target uri after recreation.
        savedInstanceState?.let {
            cameraPhotoUri = it.getParcelable("save_state_camera_uri")
        }

        // Null on first creation; otherwise it is the state written in onSaveInstanceState.
        val selectedMediaListViewState = savedInstanceState?.getParcelable<SelectedMediaListViewState>(
            "save_state_selected_media_list_state"
        )

        // Each argument read is wrapped in runCatching, so a bad or missing argument falls back to
        // a default instead of throwing.
        val selectionType = runCatching { arguments?.getParcelable<GallerySelectionType>("KEY_GALLERY_SELECTION_TYPE") }.getOrNull() ?: GallerySelectionType.Single()

        val excludedFolders = runCatching { arguments?.getStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS") }.getOrNull()?.toList()
            ?: emptyList()

        val faceDetectionConfig = runCatching {
            arguments?.getParcelable<FaceDetectionConfig>("KEY_GALLERY_FACE_DETECTION_CONFIG")
        }.getOrNull()

        // The default in getInt covers a missing key, and the outer 50 covers missing arguments.
        val pageCount = runCatching {
            arguments?.getInt("KEY_GALLERY_PAGE_COUNT", 50)
        }.getOrNull() ?: 50

        // The model is stored in this fragment's viewModelStore under its class, so the
        // initializer runs only on first creation; if the model already exists, the values passed
        // below are not used.
        galleryFragmentViewModel =
            ViewModelProvider(
                viewModelStore,
                ViewModelProvider.Factory.from(
                    ViewModelInitializer(GalleryFragmentViewModel::class.java, GalleryFragmentViewModel.getInitializer(
                        excludedFolders,
                        faceDetectionConfig,
                        selectedMediaListViewState,
                        selectionType,
                        pageCount
                    ))
                ),
                // This fragment version hands no creation extras over; the initializer reads the application from them.
                MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application) }
            )[GalleryFragmentViewModel::class.java]

        // setFragmentResultListener registers on the parent fragment manager, the same manager
        // NativeAppPickerDialog is shown on in openNativeGalleryForSelection.
        setFragmentResultListener(
            "PICKER_FRAGMENT_RESULT_OBSERVE_KEY",
            observeNativeAppPickerFragmentResult()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logged only on first creation, not when the view is rebuilt from saved state.
        if (savedInstanceState == null)
            EventBox.logEvent("gallery_lib_viewed")
        return inflater.inflate(LayoutResources.fragment_gallery_lib, container, false)
    }

    /**
     * Reading the permission again on each resume picks up changes the user made in system
     * settings while the screen was in the background.
     */
    override fun onResume() {
        super.onResume()
        context?.let {
            galleryFragmentViewModel.onStoragePermissionChanged(hasStoragePermission(it))
        }
    }

    /**
     * The selected list saved here comes back through onCreate into the view model's initializer.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("save_state_camera_uri", cameraPhotoUri)
        outState.putParcelable(
            "save_state_selected_media_list_state",
            galleryFragmentViewModel.selectedMediaListState.value
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootLayout = view.findViewById<ConstraintLayout>(ViewIdResources.layoutRoot)

        val toolBarLayout = view.findViewById<ViewGroup>(ViewIdResources.layoutToolBar)

        val loadingLayout = view.findViewById<ViewGroup>(ViewIdResources.layoutLoading)

        val selectFolderListView = view.findViewById<FoldersListView>(ViewIdResources.foldersListView)

        val selectedImageListView = view.findViewById<SelectedMediaListView>(ViewIdResources.selectedMediaListView)

        val folderNameTextView = view.findViewById<TextView>(ViewIdResources.textViewFolderName)

        val folderNameLayout = view.findViewById<ViewGroup>(ViewIdResources.layoutFolderName)

        val folderExpandImageView = view.findViewById<ImageView>(ViewIdResources.imageViewFolderExpand)

        val cancelImageView = view.findViewById<ImageView>(ViewIdResources.imageViewCancel)

        // The gallery and camera buttons are looked up inside the main actions layout, not the
        // root.
        val mainActionsLayout = view.findViewById<ViewGroup>(ViewIdResources.layoutMainActions)

        val galleryLayout = mainActionsLayout.findViewById<ViewGroup>(ViewIdResources.layoutGallery)

        val cameraLayout = mainActionsLayout.findViewById<ViewGroup>(ViewIdResources.layoutCamera)

        val mediaContentLayout = view.findViewById<ViewGroup>(ViewIdResources.layoutMediaContent)

        val permissionRequiredView = mediaContentLayout.findViewById<PermissionRequiredView>(ViewIdResources.permissionRequiredView)

        // Tapping this partial-access message opens the app's system settings page.
        val partialAcces = mediaContentLayout.findViewById<ViewGroup>(ViewIdResources.layoutPartialAccessMessage)

        val mediaListView = mediaContentLayout.findViewById<MediaListView>(ViewIdResources.mediaListView)

        // Only a Single selection type carries a layout order; Multiple always uses ACTIONS_FIRST.
        when (galleryFragmentViewModel.gallerySelectionType.let { (it as? GallerySelectionType.Single)?.layoutOrder ?: LayoutOrder.ACTIONS_FIRST }) {
            // Stacks the views top to bottom: toolbar, main actions, media content, then the
            // selected list.
            LayoutOrder.ACTIONS_FIRST -> {
                ConstraintSet().apply {
                    clone(rootLayout)
                    connect(ViewIdResources.layoutMainActions, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                    connect(ViewIdResources.layoutMainActions, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                    connect(ViewIdResources.layoutMainActions, ConstraintSet.TOP, ViewIdResources.layoutToolBar, ConstraintSet.BOTTOM, 0)

                    connect(ViewIdResources.layoutMediaContent, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                    connect(ViewIdResources.layoutMediaContent, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                    connect(ViewIdResources.layoutMediaContent, ConstraintSet.TOP, ViewIdResources.layoutMainActions, ConstraintSet.BOTTOM, 0)
                    connect(ViewIdResources.layoutMediaContent, ConstraintSet.BOTTOM, ViewIdResources.selectedMediaListView, ConstraintSet.TOP, 0)
                    applyTo(rootLayout)
                }
            }

            // Media content runs from the toolbar, offset by the 16dp padding dimension, down to
            // the selected list. The main actions are pinned to the bottom above the selected
            // list, so they lie over the lower part of the media content.
            LayoutOrder.MEDIA_CONTENT_FIRST -> {
                ConstraintSet().apply {
                    clone(rootLayout)
                    connect(ViewIdResources.layoutMainActions, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                    connect(ViewIdResources.layoutMainActions, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                    connect(ViewIdResources.layoutMainActions, ConstraintSet.BOTTOM, ViewIdResources.selectedMediaListView, ConstraintSet.TOP, 0)

                    val margin = resources.getDimensionPixelOffset(DimenResources.gallerylib_view_padding_16dp)
                    connect(ViewIdResources.layoutMediaContent, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                    connect(ViewIdResources.layoutMediaContent, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                    connect(ViewIdResources.layoutMediaContent, ConstraintSet.TOP, ViewIdResources.layoutToolBar, ConstraintSet.BOTTOM, margin)
                    connect(ViewIdResources.layoutMediaContent, ConstraintSet.BOTTOM, ViewIdResources.selectedMediaListView, ConstraintSet.TOP, 0)
                    applyTo(rootLayout)
                }

                (mediaListView.mediaRecyclerView).apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        mediaListView.resources.getDimensionPixelSize(DimenResources.gallerylib_action_buttons_layout_height)
                    )
                    clipToPadding = false
                }
            }
        }

        // In single mode, the folder toolbar and folder list appear only when showFolderSelection
        // is set, and the selected list is always hidden. In multiple mode, all three are shown.
        when (galleryFragmentViewModel.gallerySelectionType) {
            is GallerySelectionType.Single -> {
                toolBarLayout.visibility = if ((galleryFragmentViewModel.gallerySelectionType as GallerySelectionType.Single).showFolderSelection) View.VISIBLE else View.GONE
                selectFolderListView.visibility = if ((galleryFragmentViewModel.gallerySelectionType as GallerySelectionType.Single).showFolderSelection) View.VISIBLE else View.GONE
                selectedImageListView.visibility = View.GONE
            }

            is GallerySelectionType.Multiple -> {
                toolBarLayout.visibility = View.VISIBLE
                selectFolderListView.visibility = View.VISIBLE
                selectedImageListView.visibility = View.VISIBLE
            }
        }

        // For a camera request, cancelling sends a Camera selection with Uri.EMPTY rather than
        // Cancelled, so the caller receives a Selected result.
        cancelImageView.setOnClickListener {
            if (isCameraRequest) sendResult(GalleryFragmentResult.Selected.SingleSelection.Camera(Uri.EMPTY, null)) else sendResult(GalleryFragmentResult.Cancelled)
        }

        cameraLayout.setOnClickListener {
            // The check is true when there is no context or no picker app resolves; in that case
            // the permission callback is stored ahead of any launch.
            if (context?.let { c -> getPickerAppList(c).isEmpty() } != false)
                permissionResultCallback = permissionCallback(rootLayout)

            // Both granted and partial access open the camera at once. After a grant, the callback
            // only updates the permission state and does not open the camera.
            if (hasStoragePermission(requireContext()) != StoragePermissionState.DENIED)
                openCamera(this, takePictureLauncher)
            else {
                permissionResultCallback = permissionCallback(rootLayout)
                permissionLauncher.launch(getStoragePermissions())
            }
        }

        // There is no storage permission check on this path; the picker is opened directly.
        galleryLayout.setOnClickListener {
            if (context?.let { c -> getPickerAppList(c).isEmpty() } != false)
                permissionResultCallback = permissionCallback(rootLayout)
            openNativeGalleryForSelection(this, galleryFragmentViewModel.gallerySelectionType as? GallerySelectionType.Multiple, selectMediaLauncher)
        }

        partialAcces.setOnClickListener {
            context?.startActivity(getSettingsIntent())
        }

        // Toggles whether the folder list is shown and keeps its items; nothing happens while the
        // state is null.
        folderNameLayout.setOnClickListener {
            galleryFragmentViewModel.folderListState.value?.let {
                galleryFragmentViewModel.folderListState.value = FoldersListViewState(!it.isShowing, it.items)
            }
        }

        // Choosing a folder stores it and closes the list.
        selectFolderListView.setOnItemSelectedListener { folder ->
            galleryFragmentViewModel.selectedFolderState.value = folder
            galleryFragmentViewModel.folderListState.value?.let {
                galleryFragmentViewModel.folderListState.value = FoldersListViewState(false, it.items)
            }
        }

        // When duplicates are not allowed in multiple mode, tapping an item that is already added
        // (addedCount > 0) removes it instead of adding it again.
        mediaListView.setOnItemSelectedListener { mediaItemState ->
            if (galleryFragmentViewModel.gallerySelectionType is GallerySelectionType.Multiple &&
                !(galleryFragmentViewModel.gallerySelectionType as GallerySelectionType.Multiple).allowDuplicatedSelection &&
                mediaItemState.addedCount > 0
            ) {
                galleryFragmentViewModel.onSelectedItemRemoved(mediaItemState)
            } else {
                // When the selection is full, the tap only shows the maximum count and is
                // otherwise dropped.
                if (galleryFragmentViewModel.isSelectionFull) {
                    Toast.makeText(
                        requireActivity(),
                        resources.getString(StringResources.gallerylib_message_select_max, galleryFragmentViewModel.gallerySelectionType.maxSelectionCount().toString()),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnItemSelectedListener
                }

                galleryFragmentViewModel.onMediaItemSelected(mediaItemState)
            }
        }

        // Removes the first equal item from a copy of the list, then publishes a new state built
        // with the current maximum count.
        selectedImageListView.setOnItemRemoveClicked { mediaItemState ->
            galleryFragmentViewModel.selectedMediaListState.value.also {
                val mutableList = it.selectedItems.toMutableList()
                mutableList.remove(mediaItemState)
                galleryFragmentViewModel.selectedMediaListState.value = it.copyWith(mutableList, galleryFragmentViewModel.gallerySelectionType.maxSelectionCount())
            }
        }

        selectedImageListView.setOnApplyMultiSelectionListener {
            val selectedCount = galleryFragmentViewModel.selectedMediaListState.value.selectedItems.size
            // Single selection requires 1. For example, minCount 3 with 2 items selected shows the
            // "at least 3" message and does not complete.
            val minRequired = if (galleryFragmentViewModel.gallerySelectionType is GallerySelectionType.Multiple) (galleryFragmentViewModel.gallerySelectionType as GallerySelectionType.Multiple).minCount else 1

            if (selectedCount >= minRequired) galleryFragmentViewModel.onMultipleMediaSelectionCompleted()
            else {
                Toast.makeText(
                    requireActivity(),
                    resources.getString(StringResources.gallerylib_message_select_at_least, minRequired.toString()),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // After a permanent denial the system will not show the dialog again, so only the settings
        // page can change the permission.
        permissionRequiredView.setOnActionClicked {
            if (galleryFragmentViewModel.permissionState.value == GalleryPermissionState.PERMANENTLY_DENIED)
                startActivity(getSettingsIntent())
            else {
                permissionResultCallback = permissionCallback(rootLayout)
                permissionLauncher.launch(getStoragePermissions())
            }
        }

        // repeatOnLifecycle cancels collection when the view leaves RESUMED and starts it again on
        // the next resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mediaListView.collectMediaList()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                selectedImageListView.collectSelectedMediaList()
            }
        }

        // These LiveData observers are tied to the view's lifecycle, so they stop when the view is
        // destroyed and are registered again with the next onViewCreated.
        galleryFragmentViewModel.folderList.observe(viewLifecycleOwner) {
            selectFolderListView.bindFolderList(
                folderExpandImageView = folderExpandImageView,
                folderListViewState = it
            )
        }

        galleryFragmentViewModel.selectedFolder.observe(viewLifecycleOwner) {
            folderNameTextView.bindSelectedFolder(it)
        }

        galleryFragmentViewModel.result.observe(viewLifecycleOwner) {
            loadingLayout.bindResult(this, it)
        }

        galleryFragmentViewModel.permissionState.observe(viewLifecycleOwner) {
            partialAcces.bindPermissionState(folderNameLayout, permissionRequiredView, it)
        }
    }

    /**
     * The picker apps that can hand back a photo: Google Photos when installed, and the system
     * picker when one exists.
     */
    private fun getPickerAppList(context: Context): List<GallerySelectionApp> =
        GallerySelectionApp.values().filter {
            // Each GallerySelectionApp value is kept only when some installed activity resolves
            // its pick intent, so the list can be empty.
            pickIntent(it, false).resolveActivity(context.packageManager) != null
        }

    /**
     * Asks for images from the external media store; for GooglePhotosApp the intent is limited to
     * that package, otherwise any app handling ACTION_PICK may answer.
     */
    private fun pickIntent(selectionApp: GallerySelectionApp, allowMultiple: Boolean): Intent =
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
            if (allowMultiple) putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            if (selectionApp == GallerySelectionApp.GooglePhotosApp) setPackage(GOOGLE_PHOTOS_PACKAGE)
        }

    /**
     * After a permission request: a denial the system will not ask again for marks the state
     * pending, so it is shown as permanently denied (way to settings).
     */
    private fun permissionCallback(rootLayout: View): (Map<String, Boolean>) -> Unit = {
        rootLayout.context?.let { context ->
            val state = hasStoragePermission(context)
            // Flags pending only when access is denied and hasAnyPermissionDenied holds for the
            // storage permissions; the flag is set before the state is pushed, so the next state
            // change sees it.
            if (state == StoragePermissionState.DENIED && hasAnyPermissionDenied(*getStoragePermissions())) {
                galleryFragmentViewModel.galleryPermissionStateProducer.hasPending = true
            }
            galleryFragmentViewModel.onStoragePermissionChanged(state)
        }
    }

    /**
     * Opens the camera app writing into a new provider uri; the result arrives in takePictureLauncher.
     */
    private fun openCamera(fragment: GalleryFragment, launcher: ActivityResultLauncher<Intent>) {
        // When no uri can be created, nothing is launched and cameraPhotoUri keeps its previous
        // value.
        val uri = fragment.galleryFragmentViewModel.createCameraPhotoUri() ?: return
        // Stored before the launch so that both the result callback and onSaveInstanceState can
        // see it.
        fragment.cameraPhotoUri = uri
        try {
            launcher.launch(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        } catch (e: ActivityNotFoundException) {
            // No camera app on the device; the screen stays as it is.
        }
    }

    /**
     * With Google Photos and the system picker both at hand the user chooses in
     * NativeAppPickerDialog; otherwise the one there is opens at once.
     */
    private fun openNativeGalleryForSelection(
        fragment: GalleryFragment,
        multiple: GallerySelectionType.Multiple?,
        launcher: ActivityResultLauncher<Intent>
    ) {
        val apps = getPickerAppList(fragment.requireContext())
        // With more than one app, the dialog's answer returns through
        // observeNativeAppPickerFragmentResult, which does the launch.
        if (apps.size > 1) {
            NativeAppPickerDialog().show(fragment.parentFragmentManager, NativeAppPickerDialog::class.java.simpleName)
        } else {
            // When no app resolves, it falls back to NativeApp and still tries to launch; a
            // missing handler is caught below.
            val app = apps.firstOrNull() ?: GallerySelectionApp.NativeApp
            // Recorded before the launch so the view model knows the source when
            // onNativeGalleryResult arrives.
            fragment.galleryFragmentViewModel.selectionApp = app
            try {
                launcher.launch(pickIntent(app, multiple != null))
            } catch (e: ActivityNotFoundException) {
                // No app can pick a photo; the screen stays as it is.
            }
        }
    }

    /**
     * A bundle without an app is ignored. Otherwise the pick is started with multiple selection
     * allowed only for the Multiple type.
     */
    private fun observeNativeAppPickerFragmentResult(): (String, Bundle) -> Unit = observe@{ _, bundle ->
        val app = bundle.getParcelable<GallerySelectionApp>("PICKER_FRAGMENT_RESULT_BUNDLE_KEY")
            ?: return@observe
        galleryFragmentViewModel.selectionApp = app
        selectMediaLauncher.launch(
            pickIntent(app, galleryFragmentViewModel.gallerySelectionType is GallerySelectionType.Multiple)
        )
    }

    /**
     * Points at this app's own details page in system settings.
     */
    private fun getSettingsIntent(): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))

    /**
     * Each helper below builds a fresh observer object for every emitted value and applies it at
     * once.
     */
    private fun FoldersListView.bindFolderList(
        folderExpandImageView: ImageView,
        folderListViewState: FoldersListViewState
    ) = FolderListStateObserver(this, folderExpandImageView).invoke(folderListViewState)

    private fun TextView.bindSelectedFolder(folderItemViewState: FolderItemViewState) =
        SelectedFolderNameObserver(this).invoke(folderItemViewState)

    private fun ViewGroup.bindResult(fragment: GalleryFragment, result: GalleryResult) =
        LoadingStateObserver(this, fragment).invoke(result)

    private fun ViewGroup.bindPermissionState(
        folderNameLayout: ViewGroup,
        permissionRequiredView: PermissionRequiredView,
        permissionState: GalleryPermissionState
    ) = PermissionStateObserver(this, folderNameLayout, permissionRequiredView).invoke(permissionState)

    /**
     * collectLatest cancels a submit still in progress when a newer media list state arrives.
     */
    private suspend fun MediaListView.collectMediaList() =
        galleryFragmentViewModel.mediaListViewState.collectLatest { mediaAdapter.submitData(it) }

    /**
     * coroutineScope gives the collector a scope tied to the repeatOnLifecycle block, and it
     * returns only when the collector's children finish.
     */
    private suspend fun SelectedMediaListView.collectSelectedMediaList() = coroutineScope {
        SelectedMediaListCollector(this@GalleryFragment, this@collectSelectedMediaList).invoke(this)
    }

    private companion object {
        /**
         * Package name used to limit the pick intent to Google Photos.
         */
        const val GOOGLE_PHOTOS_PACKAGE = "com.google.android.apps.photos"
    }
}
