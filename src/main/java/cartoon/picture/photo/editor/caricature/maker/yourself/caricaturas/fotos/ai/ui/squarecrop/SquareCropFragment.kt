/*
 * Shows a square crop screen for one image file. The request in the arguments starts an
 * asynchronous bitmap load through the view model, and the view model's state LiveData passes the
 * loaded bitmap into the crop view. The Apply button stays disabled until that bitmap is set.
 * Pressing it sends the crop view's crop and bitmap rectangles to the view model's cropBitmap on
 * an IO thread. Results come back on the main thread to the successCallback or errorCallback the
 * host assigns, or as an error toast; the binding from onCreateView must exist before
 * onActivityCreated wires observers and listeners.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.doOnLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import bitmaploader.BitmapLoadRequest
import bitmaploader.BitmapLoadResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding.FragmentSquareCropBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.logError
import com.elvalia.facecroplib.facecropview.FaceBitmapLoadResult
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.util.disposeIfActive
import app.util.plusAssign
import app.ui.binding.ViewBindingDelegate

@AndroidEntryPoint
class SquareCropFragment : Hilt_SquareCropFragment() {

    private val binding by ViewBindingDelegate<FragmentSquareCropBinding>(R.layout.fragment_square_crop)

    /**
     * Created in onActivityCreated and null until then, so provideFaceBitmap does nothing before
     * that point.
     */
    private var viewModel: SquareCropViewModel? = null

    /**
     * Holds the current crop subscription so that a new Apply tap or the view's destruction can
     * dispose it.
     */
    private var faceBitmapObserver: Disposable? = null

    /**
     * Set by the host; it receives null when the state reports a load error, and onDestroyView
     * clears it.
     */
    var errorCallback: ((Throwable?) -> Unit)? = null

    /**
     * Set by the host; it receives a successful crop result, and onDestroyView clears it.
     */
    var successCallback: ((FaceBitmapLoadResult.Success) -> Unit)? = null

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            eventProvider.logEvent(null, "squareCropOpen")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val squareCropRequest: SquareCropRequest? = arguments?.getParcelable(
            "KEY_SQUARE_CROP_REQUEST"
        )

        val application = requireActivity().application
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )
            .get(SquareCropViewModel::class.java)
            .apply {
                request = squareCropRequest

                // Without a request no load starts, the observer below gets no bitmap from this
                // path, and Apply stays disabled.
                if (squareCropRequest != null) {
                    val bitmapLoadRequest = BitmapLoadRequest(
                        squareCropRequest.filePath,
                        request!!.maxBitmapSize
                    )
                    // The load subscription is added to the view model's disposables, not to the
                    // fragment's.
                    disposables += bitmapLoader.loadBitmap(bitmapLoadRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LoadBitmapSuccess(this), LoadBitmapFailure(this))
                }
            }

        viewModel!!.state.observe(
            viewLifecycleOwner,
            Observer { bitmapLoadResult ->
                when (bitmapLoadResult) {
                    is BitmapLoadResult.Success -> {
                        // The crop view needs its size before it can take the bitmap
                        binding.squareCropView.doOnLayout {
                            binding.squareCropView.setBitmap(bitmapLoadResult.result.bitmap)

                            binding.buttonApply.isEnabled = true

                        }
                    }
                    is BitmapLoadResult.Error -> {
                        errorCallback?.invoke(null)
                    }
                    else -> Unit
                }
            }
        )

        binding.imageViewClose.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.buttonApply.setOnClickListener { provideFaceBitmap() }
        // Only the observer above enables Apply, after it has given the crop view its bitmap, so
        // cropping cannot start on an empty view.
        binding.buttonApply.isEnabled = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Lets the root take focus even in touch mode, so it holds focus once shown.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root
    }

    private fun provideFaceBitmap() {
        // Disposing the previous subscription means repeated taps deliver only the latest crop's
        // result.
        faceBitmapObserver.disposeIfActive()
        viewModel?.let {
            val cropRect = binding.squareCropView.getCropRectangle()
            val bitmapRect = binding.squareCropView.getCurrBitmapRect()
            faceBitmapObserver = it.cropBitmap(cropRect, bitmapRect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result) {
                        is FaceBitmapLoadResult.Success -> {
                            eventProvider.logEvent(
                                Bundle().apply {
                                    // Logs the cropped width in pixels, or -1 when the result
                                    // carries no bitmap.
                                    putInt("px", result.bitmap?.width ?: -1)
                                },
                                "squareCropApply"
                            )

                            successCallback?.invoke(result)
                        }
                        is FaceBitmapLoadResult.RegionDecoderFailed -> {
                            // activity is null once the fragment is detached, and then the error
                            // is neither logged nor shown.
                            activity?.let { safeActivity ->
                                Throwable("SquareCropFragment filePath : ${result.filePath}").logError()
                                Toast.makeText(safeActivity, R.string.error, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                        is FaceBitmapLoadResult.UnknownError -> {
                            activity?.let { safeActivity ->
                                Throwable("SquareCropFragment unknown exception : ${result.exception}").logError()
                                Toast.makeText(safeActivity, R.string.error, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                        is FaceBitmapLoadResult.WrongCropRect -> {
                            activity?.let { safeActivity ->
                                Toast.makeText(safeActivity, R.string.error, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                }, {
                    // Errors thrown by the stream itself, as opposed to reported results, only
                    // show the toast.
                    activity?.let { safeActivity ->
                        Toast.makeText(safeActivity, R.string.error, Toast.LENGTH_SHORT)
                            .show()
                    }
                })
        }
    }

    override fun onDestroyView() {
        // Clearing the callbacks and disposing the crop subscription keeps late results from
        // reaching the host or the released binding.
        successCallback = null
        errorCallback = null

        faceBitmapObserver.disposeIfActive()
        super.onDestroyView()
    }

    companion object

}
