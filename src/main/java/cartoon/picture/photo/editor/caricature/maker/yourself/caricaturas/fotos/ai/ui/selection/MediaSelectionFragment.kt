/*
 * The gallery child posts its pick as a fragment result, and copyAndSelect copies it on the IO
 * dispatcher while a loader shows. onImageSelected then either hands the path to onNewFileSelected
 * and leaves, or routes by the bundle's flow type to the artisan editor, the processing screen, or
 * the container activity's processing. openFromEdit and the bundle are read from the arguments;
 * the view model only mirrors openFromEdit so the pro button can follow it.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.DataLoader
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FlowType
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingFragmentBundle
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.SaveDirectory
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.core.data.WatermarkPosition
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Picks the photo a flow starts from: the gallery screen (folders, camera, system picker) sits in
 * this screen; the picked photo is copied to the cache and handed to the flow's next screen, or,
 * when opened from an editor, back to that editor.
 */
@AndroidEntryPoint
class MediaSelectionFragment : Hilt_MediaSelectionFragment() {

    /**
     * Set by an editor that opened this screen; gets the new photo instead of a new screen.
     */
    var onNewFileSelected: ((MediaSelectionNewFileSelectData) -> Unit)? = null

    private val viewModel: MediaSelectionViewModel by viewModels()

    /**
     * Null when the screen was opened without a bundle; onImageSelected then does nothing beyond
     * the editor case.
     */
    private val fragmentBundle: MediaSelectionFragmentBundle?
        get() = arguments?.getParcelable("KEY_FRAGMENT_BUNDLE")

    private val openFromEdit: Boolean
        get() = arguments?.getBoolean("KEY_OPEN_FROM_EDIT") ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_media_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.imageViewBack).setOnClickListener { goBack() }
        val proHolder = view.findViewById<View>(R.id.proHolder)
        proHolder.setOnClickListener { openPaywall() }
        // The pro button is not offered to an editor's photo swap.
        viewModel.mutableState.value = MediaSelectionProViewState(openFromEdit)
        viewModel.state.observe(viewLifecycleOwner) {
            proHolder.visibility = if (it.openFromEdit) View.GONE else View.VISIBLE
        }

        // On recreation, the child fragment manager restores the gallery itself, and replacing it
        // again would drop the restored instance.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.containerGallery, GalleryFragment().apply {
                    arguments = bundleOf(
                        "KEY_GALLERY_SELECTION_TYPE" to GallerySelectionType.Single(),
                        "KEY_REQUEST_KEY" to GALLERY_REQUEST_KEY
                    )
                })
                .commit()
        }

        // Registered again for every view and removed with it. Any result other than a single pick
        // or a cancel is ignored.
        childFragmentManager.setFragmentResultListener(GALLERY_REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            when (val result = bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")) {
                is GalleryFragmentResult.Selected.SingleSelection -> copyAndSelect(result.selectedUri)
                // A cancel in the gallery also closes this screen.
                GalleryFragmentResult.Cancelled -> goBack()
                else -> Unit
            }
        }
    }

    fun openPaywall() {
        // Tags the paywall as opened from this screen's toolbar.
        openPaywall(PurchaseFragmentBundle(purchaseLaunchOrigin = PurchaseLaunchOrigin.MediaSelectionToolbar()))
    }

    private fun copyAndSelect(uri: Uri) {
        // A camera cancel comes back as an empty uri: nothing was picked.
        if (uri == Uri.EMPTY) return
        // Looked up now, while the view exists; if there is no view, the loader is neither shown
        // nor hidden.
        val loading = view?.findViewById<View>(R.id.loadingContainer)
        loading?.visibility = View.VISIBLE
        lifecycleScope.launch {
            // The copy runs off the main thread. A null path means it failed, and the user sees
            // the unknown-error toast.
            val path = withContext(Dispatchers.IO) { copyToCache(uri) }
            loading?.visibility = View.GONE
            if (path != null) {
                onImageSelected(path)
            } else {
                context?.let { Toast.makeText(it, R.string.unknown_error, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    /**
     * Copies the picked media into the app cache, so the next screens read a plain file whatever
     * app or provider the uri came from.
     */
    private fun copyToCache(uri: Uri): String? = runCatching {
        // Any throw inside, such as requireContext with no host or a null stream hitting !!, ends
        // as null through runCatching.
        val context = requireContext()
        val directory = File(context.cacheDir, "media_selection").apply { mkdirs() }
        // Named after the current time in milliseconds, so each pick normally lands in its own
        // file.
        val file = File(directory, "${System.currentTimeMillis()}.jpg")
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        file.absolutePath
    }.getOrNull()

    fun onImageSelected(path: String) {
        // If the screen was opened from an editor that set no callback, the pick goes through the
        // flow routing below, as on a normal start.
        if (openFromEdit && onNewFileSelected != null) {
            onNewFileSelected?.invoke(MediaSelectionNewFileSelectData(originalFilePath = path))
            goBack()
            return
        }

        val bundle = fragmentBundle ?: return
        when (bundle.flowType) {
            FlowType.Artisan -> pushFragment(ArtisanEditFragment().apply {
                // A missing selected item is passed on as an empty string.
                arguments = bundleOf("KEY_EDIT_BUNDLE" to ArtisanEditFragmentBundle(path, bundle.selectedItem.orEmpty()))
            })
            // The style list is read in a coroutine before the processing screen is pushed. With
            // no selected item and an empty or missing list, the id passed on is empty.
            FlowType.Miletia -> lifecycleScope.launch {
                // A feed card names no style: the photo is processed with the list's first one
                val itemId = bundle.selectedItem
                    ?: DataLoader(requireContext().applicationContext).getMiletiaResponse()?.items?.firstOrNull()?.id
                pushFragment(ProcessingFragment().apply {
                    arguments = bundleOf("KEY_FRAGMENT_BUNDLE" to ProcessingFragmentBundle(itemId.orEmpty(), path))
                })
            }
            // The remaining flows share one processing path, each using the edit type of the same
            // name.
            FlowType.Def -> showProcessing(EditType.Def, path)
            FlowType.Crctr -> showProcessing(EditType.Crctr, path)
            FlowType.Pp -> showProcessing(EditType.Pp, path)
            FlowType.Animal -> showProcessing(EditType.Animal, path)
        }
    }

    /**
     * Does nothing when the host activity is not a ContainerActivity. The data asks for a
     * watermarked result saved to external storage, with interAdEnabled on and openShare off.
     */
    private fun showProcessing(editType: EditType, path: String) {
        (activity as? ContainerActivity)?.showProcessing(
            ToonAppData(
                editType = editType,
                imagePath = path,
                watermarkData = WatermarkData(
                    R.drawable.toonart_watermark,
                    R.drawable.toonart_watermark_remove,
                    WatermarkPosition(0.3f, 0.03f, 0.03f, 0.06f)
                ),
                deeplinkData = null,
                eraserResultData = null,
                editViewData = null,
                interAdEnabled = true,
                saveDirectory = SaveDirectory.EXTERNAL,
                applyWatermarkToResult = true,
                openShare = false
            )
        )
    }

    private companion object {
        /**
         * Shared by the gallery's arguments and the result listener; both must match for picks to
         * arrive.
         */
        const val GALLERY_REQUEST_KEY = "REQUEST_KEY_MEDIA_SELECTION_GALLERY"
    }
}
