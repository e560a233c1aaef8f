/*
 * The caller fills in the bitmap and the callbacks before the view is built. onViewCreated passes
 * the bitmap and the request's starting rect to CropView, adds one tappable label per allowed
 * aspect ratio, and wires the buttons. A key listener is added only if the request asks for it.
 * Apply goes through onSaveLoading, which builds the result from the view's current state.
 */
package com.elvalia.croprectlib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elvalia.croprectlib.cropview.CropRectClamper
import com.elvalia.croprectlib.cropview.CropView
import com.elvalia.croprectlib.data.CropRequest
import cropresult.CropResult
import io.reactivex.Single

/**
 * Crop screen: the caller sets [bitmap] and the callbacks, and passes a [CropRequest] under
 * "KEY_CROP_REQUEST". Apply hands the crop rect (bitmap pixels, clamped to the bitmap) to
 * [onApplyClicked].
 */
class ImageCropRectFragment : Fragment() {

    /**
     * Read only in onViewCreated. Setting it after the view exists does not reach CropView.
     */
    var bitmap: Bitmap? = null

    var onApplyClicked: ((CropResult) -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null
    var onBackClicked: (() -> Unit)? = null
    var onImageCropRectBackPressed: (() -> Unit)? = null

    private lateinit var cropView: CropView

    /**
     * Read from the arguments on every access. A missing bundle or key gives a default
     * CropRequest.
     */
    private val cropRequest: CropRequest
        get() = arguments?.getParcelable("KEY_CROP_REQUEST") ?: CropRequest()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_crop_rect, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val request = cropRequest
        cropView = view.findViewById(R.id.cropView)
        // With no bitmap, CropView draws nothing and does not take touches.
        bitmap?.let { cropView.setBitmap(it, request.bitmapCropRect) }

        val aspectRatiosLayout = view.findViewById<LinearLayout>(R.id.layoutAspectRatios)
        request.includedAspectRatios.forEach { aspectRatio ->
            val item = LayoutInflater.from(view.context)
                .inflate(R.layout.item_crop_rect_aspect_ratio, aspectRatiosLayout, false) as TextView
            // A width ratio of 0 marks the free mode and shows the localized label. Other ratios
            // drop their fractions, so 16f and 9f show as "16:9".
            item.text = if (aspectRatio.widthRatio == 0f) getString(R.string.croprect_free)
            else "${aspectRatio.widthRatio.toInt()}:${aspectRatio.heightRatio.toInt()}"
            item.setOnClickListener { cropView.setAspectRatio(aspectRatio) }
            aspectRatiosLayout.addView(item)
        }

        view.findViewById<View>(R.id.textViewApply).setOnClickListener { onSaveLoading(this) }
        view.findViewById<View>(R.id.textViewCancel).setOnClickListener { onCancelClicked?.invoke() }
        view.findViewById<View>(R.id.imageViewBack).setOnClickListener { onBackClicked?.invoke() }

        // The root needs focus in touch mode, or the key listener never receives key events.
        if (request.overrideBackPressed) {
            view.isFocusableInTouchMode = true
            view.requestFocus()
            view.setOnKeyListener(CropRectKeyListener(this))
        }
    }

    companion object {
        /**
         * Apply: clamps the crop rect to the bitmap and hands the result to onApplyClicked.
         */
        @JvmStatic
        fun onSaveLoading(fragment: ImageCropRectFragment) {
            // No scheduler is set, so subscribing starts the clamper on the click's thread. If
            // onApplyClicked is null, the result is dropped.
            Single.create(CropRectClamper(fragment.cropView, fragment.cropRequest))
                .subscribe { cropResult -> fragment.onApplyClicked?.invoke(cropResult) }
        }
    }
}
