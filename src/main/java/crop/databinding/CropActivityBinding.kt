/*
 * Binds crop screen state to the crop layout's views using Android data binding. Each of the two
 * setters stores its state, sets a dirty bit and asks for a rebind. executeBindings later takes
 * and clears the bits under the object lock and updates only the views whose inputs changed. Bit
 * 0x1 marks crop data, 0x2 marks save status and 0x4 marks the first pass, so the first rebind
 * refreshes every view. Crop data drives the width and height labels, save status drives three
 * visibilities, and the first pass also tints two progress bars.
 */
package crop.databinding

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ViewDataBinding
import bindingresources.R as BindingR
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView
import com.elvalia.croprectlib.R
import com.elvalia.croprectlib.cropview.CropView
import com.elvalia.croprectlib.data.SaveStatus
import compat.ColorCompat
import crop.CropFragmentViewState
import crop.CroppedBitmapSaveViewState
import kotlin.math.roundToInt
import textbinding.TextBindingAdapter
import tintbinding.TintBindingAdapter

/**
 * The slot indices must match the array built by mapBindings: slots 8 to 12 come from
 * sViewsWithIds, and the lower slots are filled by mapBindings from the layout itself.
 */
class CropActivityBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : CropActivityBindingBase(view,
            bindings[4] as FrameLayout,
            bindings[5] as ProgressBar,
            bindings[2] as AppCompatTextView,
            bindings[1] as AppCompatTextView,
            bindings[11] as CropView,
            bindings[3] as AppCompatImageView,
            bindings[9] as AppCompatImageView,
            bindings[7] as ProgressBar,
            bindings[12] as AspectRatioRecyclerView,
            bindings[6] as FrameLayout
            ) {
    
    /**
     * Holds one bit per input that still needs binding; it is read and written only inside
     * synchronized(this).
     */
    var dirtyFlags: Long
    
    /**
     * Asks mapBindings for a 13-slot array of views from the inflated layout.
     */
    public constructor(view: View) : this(view, ViewDataBinding.mapBindings(view, 13, sViewsWithIds))
    
    init {
        dirtyFlags = -0x1L
        // Clears the tags that mapBindings used to find these views.
        layoutSaveStatus.setTag(null)
        progressBar.setTag(null)
        textViewHeight.setTag(null)
        textViewWidth.setTag(null)
        imageViewSave.setTag(null)
        (bindings[0] as CoordinatorLayout).setTag(null)
        progressBarCrop.setTag(null)
        layoutCropControls.setTag(null)
        // Stores this binding on the root view under the dataBinding key.
        view.setTag(BindingR.id.dataBinding, this)
        // Leaves only the first-pass bit set; because 0x4 is in both masks used by
        // executeBindings, the first pass also binds text and visibility.
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }
    
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    
    /**
     * Sets bit 0x2 only, so the next pass touches the save views and leaves the size labels alone.
     */
    public override fun setSaveStatus(saveStatus: CroppedBitmapSaveViewState?) {
        this.saveStatus = saveStatus
        synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }
    public override fun setCropData(cropData: CropFragmentViewState?) {
        this.cropData = cropData
        synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(8)
        super.requestRebind()
    }
    public override fun executeBindings() {
        var dirtyFlags = 0L
        // Takes and clears the flags atomically, so a setter that runs during this pass sets a new
        // bit and causes another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val cropData: CropFragmentViewState? = this.cropData
        val saveStatus: CroppedBitmapSaveViewState? = this.saveStatus
        // True when crop data changed or on the first pass.
        val CROPdataWidth = (dirtyFlags and 0x5L) != 0L
        var textViewHeightText: SpannableString? = null
        var textViewWidthText: SpannableString? = null
        if (CROPdataWidth && cropData != null) {
            val widthContext = root.context
            val widthSizeInputData = cropData.sizeInputData
            // A NaN size gives an empty label; a null sizeInputData falls to the else branch
            // instead.
            if (widthSizeInputData != null && widthSizeInputData.width.isNaN()) {
                textViewWidthText = SpannableString("")
            } else {
                // A missing size shows as "null"
                val width = widthSizeInputData?.width?.roundToInt().toString()
                textViewWidthText = SpannableString("W " + width)
                // The first span colours only the initial letter, index 0.
                textViewWidthText.setSpan(
                    ForegroundColorSpan(ColorCompat.getColor(widthContext, R.color.widthInitialLetterTextColor)),
                    0, 0x1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The second span runs from index 1 to the end; for "W 12" (length 4)
                // that is indices 1 to 3.
                textViewWidthText.setSpan(
                    ForegroundColorSpan(ColorCompat.getColor(widthContext, R.color.widthHeightTextColor)),
                    0x1, textViewWidthText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val heightContext = root.context
            val heightSizeInputData = cropData.sizeInputData
            if (heightSizeInputData != null && heightSizeInputData.height.isNaN()) {
                textViewHeightText = SpannableString("")
            } else {
                val height = heightSizeInputData?.height?.roundToInt().toString()
                textViewHeightText = SpannableString("H " + height)
                textViewHeightText.setSpan(
                    ForegroundColorSpan(ColorCompat.getColor(heightContext, R.color.heightInitialLetterTextColor)),
                    0, 0x1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                textViewHeightText.setSpan(
                    ForegroundColorSpan(ColorCompat.getColor(heightContext, R.color.heightTextColor)),
                    0x1, textViewHeightText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // True when save status changed or on the first pass.
        val CROPsaveStatus = (dirtyFlags and 0x6L) != 0L
        // Zero is View.VISIBLE, so when saveStatus is null all three views end up visible.
        var savingVisibility = 0
        var imageViewSaveVisibility = 0
        // For example, SAVING shows layoutSaveStatus and layoutCropControls and hides
        // imageViewSave; IDLE and SAVED do the reverse.
        if (CROPsaveStatus && saveStatus != null) {
            savingVisibility = when (saveStatus.saveStatus) {
                SaveStatus.IDLE -> View.GONE
                SaveStatus.SAVING -> View.VISIBLE
                SaveStatus.SAVED -> View.GONE
            }
            imageViewSaveVisibility = when (saveStatus.saveStatus) {
                SaveStatus.IDLE -> View.VISIBLE
                SaveStatus.SAVING -> View.GONE
                SaveStatus.SAVED -> View.VISIBLE
            }
        }
        if (CROPsaveStatus) {
            layoutSaveStatus.setVisibility(savingVisibility)
            imageViewSave.setVisibility(imageViewSaveVisibility)
            layoutCropControls.setVisibility(savingVisibility)
        }
        // No setter sets bit 0x4, so the tints are applied only once, on the first pass.
        if ((dirtyFlags and 0x4L) != 0L) {
            TintBindingAdapter.setTint(progressBar, ViewDataBinding.getColorFromResource(R.color.white, progressBar))
            TintBindingAdapter.setTint(progressBarCrop, ViewDataBinding.getColorFromResource(R.color.progressBarColor, progressBarCrop))
        }
        // Runs even when cropData is null; both labels then receive null text.
        if (CROPdataWidth) {
            TextBindingAdapter.setText(textViewHeight, textViewHeightText)
            TextBindingAdapter.setText(textViewWidth, textViewWidthText)
        }
    }
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Maps each layout view ID to its slot in the 13-element binding array.
            sViewsWithIds.put(R.id.appBarLayout, 8)
            sViewsWithIds.put(R.id.imageViewCancel, 9)
            sViewsWithIds.put(R.id.layoutBitmapSizeDisplayer, 10)
            sViewsWithIds.put(R.id.cropView, 11)
            sViewsWithIds.put(R.id.recyclerViewAspectRatios, 12)
        }
    }
}
