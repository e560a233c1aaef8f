/*
 * Runs a photo-effect flow inside child fragments: an image is picked in a gallery, edited, then
 * shared, and outcomes the parent must handle go up as fragment results. onCreate builds the view
 * model from the request in the arguments. onViewCreated installs a back callback, places the
 * first gallery, and registers three child result listeners, one per request key, which chain
 * gallery to edit to share. A picked image goes through createImageFilePath, which downsamples,
 * straightens and saves it before its new path reaches the edit screen. Back presses pop the child
 * back stack, and send Close once it is empty.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.viewbinding.ViewBindings
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.GalleryResultListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MelriVanEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MelriVanEditFragmentRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MelriVanEditFragmentResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MelriVanEditResultListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.MelriVanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.MelriVanShareFragmentRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.MelriVanShareFragmentResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.FunctionResultListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.util.FragmentUtils
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.LayoutOrder
import files.FilePathResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max

/**
 * The arguments must hold a MelriVanContainerFragmentRequest under the container request key;
 * onCreate and sendResult both read it with !!, so a missing request throws.
 */
class AiEffectsContainerFragment : Fragment() {

    /**
     * Obtained through ViewModelProvider, so it outlives configuration changes; it carries the
     * request (including selectedFilterId) and the last pro case sent up.
     */
    private lateinit var viewModel: AiEffectsContainerFragmentViewModel
    /**
     * Null until onViewCreated; after that it belongs to the current view's lifecycle and is
     * removed from the dispatcher when that view is destroyed.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory wraps the initializer built from the request, so the view model is only
        // created with that request.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(
                ViewModelInitializer(
                    AiEffectsContainerFragmentViewModel::class.java,
                    AiEffectsContainerFragmentViewModel.getInitializer(
                        arguments?.getParcelable<MelriVanContainerFragmentRequest>(
                            "AI_EFFECT_CONTAINER_FRAGMENT_BUNDLE_REQUEST_KEY"
                        )!!
                    )
                )
            )
        )[AiEffectsContainerFragmentViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container argument is not used as parent; the cast below requires the layout root to
        // be a ConstraintLayout, or a ClassCastException follows.
        val view = layoutInflater.inflate(R.layout.fragment_ai_effects_container, null, false)
        // Fails at once, naming the resource, if the layout has no containerAiEffects FrameLayout.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.containerAiEffects) == null) {
            val resourceName = view.resources.getResourceName(R.id.containerAiEffects)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return view as ConstraintLayout
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden the callback is off, so back presses reach other handlers; showing the
        // fragment turns it back on.
        backPressedCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created enabled, and registered against viewLifecycleOwner so a recreated view never
        // leaves a stale callback behind.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        }.also { callback ->
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                callback
            )
        }

        // Only on first creation: after recreation the child fragment manager restores its own
        // fragments, and adding the gallery again would stack a second one.
        if (savedInstanceState == null) {
            FragmentUtils.replaceFragment(
                childFragmentManager,
                createGalleryFragment()
            )
        }

        // The listeners are on childFragmentManager because the child screens post their results
        // there, each under the request key it was handed.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_AI_EFFECT_EDIT",
            viewLifecycleOwner,
            MelriVanEditResultListener { result ->
                when (result) {
                    is MelriVanEditFragmentResult.ApplyClicked -> {
                        // The saved path from the edit screen is given to the share screen
                        // together with the share request key, so its results reach the share
                        // listener below.
                        FragmentUtils.addFragment(
                            childFragmentManager,
                            MelriVanShareFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelable(
                                        "AI_EFFECT_SHARE_FRAGMENT_BUNDLE_REQUEST_KEY",
                                        MelriVanShareFragmentRequest(
                                            "REQUEST_KEY_AI_EFFECT_SHARE",
                                            result.savedFilePath
                                        )
                                    )
                                }
                            }
                        )
                    }

                    MelriVanEditFragmentResult.BackClicked -> {
                        handleBackPressed()
                    }

                    is MelriVanEditFragmentResult.ProRequired -> {
                        // The pending case is stored in the view model before it goes up, so it is
                        // kept across configuration changes.
                        val proRequired = AiEffectsContainerFragmentResult.ProRequired.ProRequiredToUnlockItem(result.itemId)
                        viewModel.pendingProRequired = proRequired
                        sendResult(proRequired)
                    }
                    is MelriVanEditFragmentResult.ProBoostClicked -> {
                        val proRequired = AiEffectsContainerFragmentResult.ProRequired.ProRequiredToBoost()
                        viewModel.pendingProRequired = proRequired
                        sendResult(proRequired)
                    }
                    // Opening a gallery over the edit screen makes the gallery listener take its
                    // second branch, which reloads the existing edit screen instead of building a
                    // new one.
                    MelriVanEditFragmentResult.ReplaceMediaClicked -> {
                        FragmentUtils.addFragment(
                            childFragmentManager,
                            createGalleryFragment()
                        )
                    }
                }
            }
        )

        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_AI_EFFECT_SHARE",
            viewLifecycleOwner,
            FunctionResultListener { result ->
                when (result) {
                    MelriVanShareFragmentResult.BackClicked -> {
                        handleBackPressed()
                    }

                    MelriVanShareFragmentResult.HomeClicked -> {
                        sendResult(AiEffectsContainerFragmentResult.HomeClicked)
                    }
                    is MelriVanShareFragmentResult.RemoveWatermark -> {
                        val proRequired = AiEffectsContainerFragmentResult.ProRequired.ProRequiredToRemoveWatermark
                        viewModel.pendingProRequired = proRequired
                        sendResult(proRequired)
                    }
                }
            }
        )

        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_AI_EFFECT_GALLERY",
            viewLifecycleOwner,
            GalleryResultListener { galleryResult ->
                val lastAddedFragment = childFragmentManager.fragments.lastOrNull()
                val addedGalleryOnTopOfEffectEditFragment = lastAddedFragment is GalleryFragment

                // Empty back stack with a gallery on top is the starting gallery: a pick replaces
                // it with a new edit screen. Any other state, such as a non-empty back stack, is
                // treated as a gallery opened to replace the media.
                if (childFragmentManager.backStackEntryCount == 0 && addedGalleryOnTopOfEffectEditFragment) {
                    when (galleryResult) {
                        GalleryFragmentResult.Cancelled -> {
                            // With an empty back stack this closes the whole container through a
                            // Close result.
                            handleBackPressed()
                        }
                        is GalleryFragmentResult.Selected.SingleSelection -> {
                            // Decoding and saving run on the IO dispatcher; the fragment
                            // transaction runs afterwards on the main thread with the saved path
                            // and the filter id from the request.
                            lifecycleScope.launch {
                                val newFilePath = withContext(Dispatchers.IO) {
                                    createImageFilePath(galleryResult.selectedUri)
                                }
                                FragmentUtils.replaceFragment(
                                    childFragmentManager,
                                    MelriVanEditFragment().apply {
                                        arguments = Bundle().apply {
                                            putParcelable(
                                                "AI_EFFECT_EDIT_FRAGMENT_BUNDLE_REQUEST_KEY",
                                                MelriVanEditFragmentRequest(
                                                    "REQUEST_KEY_AI_EFFECT_EDIT",
                                                    newFilePath,
                                                    this@AiEffectsContainerFragment.viewModel.fragmentRequest.selectedFilterId
                                                )
                                            )
                                        }
                                    }
                                )
                            }
                        }
                        is GalleryFragmentResult.Selected.MultipleSelection -> {
                            // Do nothing
                        }
                    }
                } else {
                    when (galleryResult) {
                        GalleryFragmentResult.Cancelled -> {
                            handleBackPressed()
                        }
                        is GalleryFragmentResult.Selected.SingleSelection -> {
                            // The gallery is popped first; the edit screen under it receives the
                            // new path once the image is saved.
                            handleBackPressed()

                            lifecycleScope.launch {
                                val newFilePath = withContext(Dispatchers.IO) {
                                    createImageFilePath(galleryResult.selectedUri)
                                }
                                // If no edit screen is present the ?. skips the call and the saved
                                // file is not used.
                                childFragmentManager.fragments.filterIsInstance<MelriVanEditFragment>().firstOrNull()
                                    ?.replaceMedia(newFilePath)
                            }
                        }
                        is GalleryFragmentResult.Selected.MultipleSelection -> {
                            // Do nothing
                        }
                    }
                }
            }
        )
    }

    /**
     * Asks for a single pick with actions first, no camera, no excluded folders, no face detection
     * config and pages of 50; the request key matches the gallery listener above.
     */
    private fun createGalleryFragment(): Fragment {
        return GalleryFragment().apply {
            arguments = Bundle().apply {
                putParcelable("KEY_GALLERY_SELECTION_TYPE", GallerySelectionType.Single(LayoutOrder.ACTIONS_FIRST))
                putBoolean("KEY_GALLERY_REQUEST_CAMERA", false)
                putStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS", ArrayList(emptyList<String>()))
                putParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG", null)
                putInt("KEY_GALLERY_PAGE_COUNT", 50)
                putString("KEY_REQUEST_KEY", "REQUEST_KEY_AI_EFFECT_GALLERY")
            }
        }
    }

    /**
     * Resolves the uri to a file path, reads its EXIF orientation, decodes a downsampled bitmap,
     * turns it upright, saves it as an internal JPEG, and returns the saved path, or an empty
     * string when the saver gives null.
     */
    private suspend fun createImageFilePath(mediaUri: Uri): String {
        // The continuation resumes at once, so the path lookup runs on the caller's thread, the IO
        // dispatcher here; a null path becomes an empty string.
        val imageFilePath = suspendCoroutine { continuation ->
            continuation.resume(FilePathResolver.getPath(requireActivity(), mediaUri).orEmpty())
        }
        // A file whose EXIF can't be read counts as undefined orientation, so no transform is
        // applied.
        val exifOrientation = try {
            ExifInterface(imageFilePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        } catch (e: IOException) {
            e.printStackTrace()
            ExifInterface.ORIENTATION_UNDEFINED
        }

        // Example: a 6000x4000 image gives 6000/2 = 3000 > 2000, so it halves to 3000x2000 with
        // sample 2; 3000/2 = 1500 stops the loop. The long side stays at most about 4000 px.
        val maxScreenSizeInPx = 2000
        val options = BitmapFactory.Options().apply {
            // Only bounds are read here, with no pixel memory; on a decode failure the sizes come
            // back as -1, the loop never runs and the sample stays 1.
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeFile(imageFilePath, options)
        var inWidth = options.outWidth
        var inHeight = options.outHeight

        var inSampleSize = 1
        while (max(inWidth, inHeight) / 2 > maxScreenSizeInPx) {
            inWidth /= 2
            inHeight /= 2
            inSampleSize *= 2
        }

        val options2 = BitmapFactory.Options().apply {
            // Always a power of two, as the halving loop doubles it.
            this.inSampleSize = inSampleSize
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // sRGB output is only requested on API 26 and later, where the option exists.
                inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
            }
        }
        // newBitmap is what gets saved: the decoded bitmap, its transformed copy, or null after a
        // failure.
        var newBitmap: Bitmap? = BitmapFactory.decodeFile(imageFilePath, options2)
        val originalBitmap = newBitmap

        if (originalBitmap != null) {
            // Apply the EXIF orientation so the saved image is upright
            try {
                val m = Matrix()
                // Pure rotations; 270 is written as -90, the same turn.
                val isRotated = when (exifOrientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        m.setRotate(90F)
                        true
                    }
                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        m.setRotate(180F)
                        true
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        m.setRotate(-90F)
                        true
                    }
                    else -> false
                }

                // setRotate and setScale reset the matrix, but the EXIF value matches only one
                // branch of the two whens, so the matrices never mix. Each mirrored case after the
                // first rotates, then mirrors on x.
                val isFlipped = when (exifOrientation) {
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                        m.setScale(-1F, 1F)
                        true
                    }
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                        m.setRotate(180F)
                        m.postScale(-1F, 1F)
                        true
                    }
                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        m.setRotate(90F)
                        m.postScale(-1F, 1F)
                        true
                    }
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        m.setRotate(-90F)
                        m.postScale(-1F, 1F)
                        true
                    }
                    else -> false
                }

                // With no transform needed the decoded bitmap is saved as it is, with no copy.
                if (isRotated || isFlipped) {
                    try {
                        // Filtering is on, so rotated or mirrored pixels are smoothed.
                        val rotatedBmp = Bitmap.createBitmap(
                            originalBitmap,
                            0,
                            0,
                            originalBitmap.width,
                            originalBitmap.height,
                            m,
                            true
                        )

                        // createBitmap can return its source unchanged; recycling only a distinct
                        // source keeps the returned bitmap usable.
                        if (rotatedBmp !== originalBitmap) {
                            originalBitmap.recycle()
                        }
                        newBitmap = rotatedBmp
                    } catch (error: OutOfMemoryError) {
                        error.printStackTrace()
                        newBitmap = null
                    }
                }
            } catch (exception: Exception) {
                // Any other failure during the transform also clears the bitmap.
                exception.printStackTrace()
                newBitmap = null
            }
        }

        // Saved as JPEG into the directory named by the R.string.directory resource.
        val request = InternalBitmapSaveRequest(
            newBitmap,
            FileExtension.JPEG,
            R.string.directory,
        )

        // Uses requireContext, so it throws if the fragment is detached by then.
        return InternalBitmapSaver(requireContext()).saveBitmap(request).orEmpty()
    }

    private fun handleBackPressed() {
        // popped is true when the child back stack still has an entry to pop, such as the share
        // screen or a gallery stacked on the edit screen.
        val popped = childFragmentManager.backStackEntryCount > 0
        if (popped.not()) {
            // The callback is disabled before Close goes out: the opener's goBack() passes the
            // dispatcher again, and must not come back here.
            backPressedCallback?.isEnabled = false
            sendResult(AiEffectsContainerFragmentResult.Close)
        } else {
            // Pops only the top child entry; the screen under it becomes current again.
            childFragmentManager.popBackStack()
        }
    }

    /**
     * Sent through the parent fragment manager under the request key from the arguments, with the
     * result stored under the container result bundle key.
     */
    fun sendResult(result: AiEffectsContainerFragmentResult) {
        setFragmentResult(
            arguments?.getParcelable<MelriVanContainerFragmentRequest>(
                "AI_EFFECT_CONTAINER_FRAGMENT_BUNDLE_REQUEST_KEY"
            )!!.requestKey,
            Bundle().apply {
                putParcelable("AI_EFFECT_CONTAINER_FRAGMENT_RESULT_BUNDLE_KEY", result)
            }
        )
    }
}
