/*
 * Binds two view-state objects onto the views of a face-crop screen using the Android data binding
 * base class. The face state, given through setFaceCropViewState, drives the width and height
 * labels, the status message and its color. The bitmap state, given through
 * setBitmapCropViewState, switches between the crop views and the progress views. Each setter
 * marks its bit in dirtyFlags and requests a rebind. executeBindings then reads and clears those
 * bits under the object's lock and updates only the view groups whose inputs changed. A third bit,
 * set at creation and by invalidateAll, applies the white progress-bar colors and also refreshes
 * both state-driven groups.
 */
package app.facecrop.binding

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.cropstate.BitmapCropViewState
import app.cropstate.FaceCropFragmentViewState
import com.elvalia.facecroplib.Conditions
import com.elvalia.facecroplib.R
import com.elvalia.facecroplib.state.BitmapCropState
import progress.ProgressBarBindingAdapter
import kotlin.math.roundToInt

/**
 * The views are taken from mappedBindings by fixed index: seven are passed up to FaceCropBinding
 * and three more are kept in this class. The indices have to match the slots that mapBindings
 * filled, or these casts fail during construction.
 */
class FaceCropActivityBinding private constructor(
    root: android.view.View, mappedBindings: Array<Any?>
) : FaceCropBinding(
    root,
    mappedBindings[2] as androidx.appcompat.widget.AppCompatTextView,
    mappedBindings[1] as androidx.appcompat.widget.AppCompatTextView,
    mappedBindings[12] as com.elvalia.facecroplib.facecropview.FaceCropView,
    mappedBindings[5] as android.widget.FrameLayout,
    mappedBindings[3] as androidx.appcompat.widget.AppCompatImageView,
    mappedBindings[10] as androidx.appcompat.widget.AppCompatImageView,
    mappedBindings[6] as android.widget.TextView
) {
    // Bit 0: face crop view state, bit 1: bitmap crop view state, bit 2: constant values
    var dirtyFlags: Long = -1L

    /**
     * Taken from index 4 in init. It is shown only while the bitmap crop is IN_PROGRESS.
     */
    val progressBar: android.widget.ProgressBar

    /**
     * Taken from index 7. Its visibility always matches progressBar.
     */
    val containerLayout: android.widget.FrameLayout

    /**
     * Taken from index 8. Only its progress color is bound; executeBindings never sets its
     * visibility.
     */
    val secondaryProgressBar: android.widget.ProgressBar

    /**
     * Builds a 13-slot view array from root; views whose ids are in idIndexMap go to the mapped
     * indices 9 to 12.
     */
    constructor(root: android.view.View) : this(root, mapBindings(null, root, 13, null, idIndexMap))

    init {
        val constraintLayout: com.google.android.material.appbar.AppBarLayout =
            mappedBindings[9] as com.google.android.material.appbar.AppBarLayout
        val linearLayout: android.widget.LinearLayout =
            mappedBindings[11] as android.widget.LinearLayout

        // The layout tags have already been used by mapBindings to place the views, so they are
        // cleared here.
        this.titleText.tag = null
        this.subtitleText.tag = null
        this.container.tag = null
        this.cropImage.tag = null

        (mappedBindings[0] as androidx.constraintlayout.widget.ConstraintLayout).tag = null

        this.progressBar = mappedBindings[4] as android.widget.ProgressBar
        this.progressBar.tag = null

        this.containerLayout = mappedBindings[7] as android.widget.FrameLayout
        this.containerLayout.tag = null

        this.secondaryProgressBar = mappedBindings[8] as android.widget.ProgressBar
        this.secondaryProgressBar.tag = null

        this.statusText.tag = null
        // Stores this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(root)

        // Replaces the -1 start value with only the constants bit. executeBindings tests 0b101 and
        // 0b110, so this bit alone makes the first pass write the texts and visibilities, using
        // nulls and zeros until the setters supply states.
        synchronized(this) { dirtyFlags = 0b100 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) {
        // Pending means any bit is still set, which stays true until executeBindings clears the
        // flags.
        if (dirtyFlags != 0L) { true } else { false }
    }

    /**
     * Bit 2 already covers both state-driven blocks, so setting only this bit still rebinds every
     * view.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0b100 }
        requestRebind()
    }

    /**
     * No variable is accepted by id, so every call returns false; the states arrive only through
     * the two typed setters.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * No observable fields are registered, so a field change never marks a bit here.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setBitmapCropViewState(viewState: BitmapCropViewState?) {
        secondaryData = viewState
        // Bit 1 makes the next executeBindings recompute the four visibilities. Listeners are then
        // told about property id 1 before the rebind is queued.
        synchronized(this) { dirtyFlags = dirtyFlags or 0b10 }
        notifyPropertyChanged(1)
        requestRebind()
    }

    override fun setFaceCropViewState(viewState: FaceCropFragmentViewState?) {
        primaryData = viewState
        // Bit 0 makes the next executeBindings recompute the labels, the message and its color.
        synchronized(this) { dirtyFlags = dirtyFlags or 0b1 }
        notifyPropertyChanged(8)
        requestRebind()
    }

    override fun executeBindings() {
        val localDirtyFlags: Long
        // The flags are copied and cleared in one locked step. A setter that runs during this pass
        // therefore sets fresh bits that cause another pass, instead of having them erased.
        synchronized(this) {
            localDirtyFlags = dirtyFlags
            dirtyFlags = 0b0
        }

        // region Parameters
        val faceData: FaceCropFragmentViewState? = primaryData
        val cropData: BitmapCropViewState? = secondaryData
        // endregion

        // region Variables
        var faceInfoColor: Int
        var widthSpannable: SpannableString?
        var heightSpannable: SpannableString?
        var resultText: String?
        var cropStateLayoutVisibilityState: Int
        var cropViewVisibilityState: Int
        // endregion

        if ((localDirtyFlags and 0b101) != 0L && faceData != null) {
            val context: Context = root.context

            // region Set Result Text
            resultText = when (faceData.conditions) {
                // NONE gives an empty message, and because it is not SUCCESS the text color still
                // falls to the warning color.
                Conditions.NONE -> ""
                Conditions.SUCCESS -> context.resources.getString(android.R.string.ok)
                Conditions.NOT_CONTAINS_FACE -> context.resources.getString(R.string.warning_face_is_outside)
                Conditions.ZOOM_OUT_MORE -> context.resources.getString(R.string.warning_zoom_out_more)
                Conditions.ZOOM_IN_MORE -> context.resources.getString(R.string.warning_zoom_in_more)
            }
            // endregion

            // region Set Width Spannable
            val widthValue = faceData.widthValue

            // A NaN width gives an empty label. A null width is not skipped but counted as 0, so
            // the label reads "W 0".
            if (widthValue != null && widthValue.isNaN()) {
                widthSpannable = SpannableString("")
            } else {
                // For example, widthValue 250.4 with inSampleSize 2 rounds to 250, and the label
                // reads "W 500".
                val roundedWidth: Int = widthValue?.roundToInt() ?: 0
                val widthText = (faceData.inSampleSize * roundedWidth).toString()

                // The first span colors only the letter W (range 0 to 1). The second span runs
                // from index 1 to the end, so it covers the space and the digits.
                widthSpannable = SpannableString("W $widthText").apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.facecroplib_width_height_letter_color)
                        ),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.facecroplib_width_height_color)),
                        1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // endregion

            // region Set Height Spannable
            val heightValue = faceData.heightValue

            // Height uses the same rules as width: NaN gives an empty label and null reads "H 0".
            if (heightValue != null && heightValue.isNaN()) {
                heightSpannable = SpannableString("")
            } else {
                val roundedHeight: Int = heightValue?.roundToInt() ?: 0
                val heightText = (faceData.inSampleSize * roundedHeight).toString()

                heightSpannable = SpannableString("H $heightText").apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.facecroplib_width_height_letter_color)
                        ),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.facecroplib_width_height_color)),
                        1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // endregion

            // region Set Face Info Color
            faceInfoColor = when (faceData.conditions) {
                // Only SUCCESS gets the success color; every other condition, NONE included, gets
                // the warning color.
                Conditions.SUCCESS -> ContextCompat.getColor(context, R.color.facecroplib_success_color)
                else -> ContextCompat.getColor(context, R.color.facecroplib_warning_color)
            }
            // endregion
        } else {
            // With no face state, the texts become null and the color becomes 0, which
            // setTextColor reads as a fully transparent ARGB value.
            widthSpannable = null
            faceInfoColor = 0
            heightSpannable = null
            resultText = null
        }

        if ((localDirtyFlags and 0b110) != 0L && cropData != null) {
            cropViewVisibilityState = when (cropData.bitmapCropState) {
                // IN_PROGRESS hides the crop views and shows the progress views; any other state
                // does the reverse.
                BitmapCropState.IN_PROGRESS -> View.GONE
                else -> View.VISIBLE
            }

            cropStateLayoutVisibilityState = when (cropData.bitmapCropState) {
                BitmapCropState.IN_PROGRESS -> View.VISIBLE
                else -> View.GONE
            }
        } else {
            // View.VISIBLE is 0, so when the bitmap state is null all four crop and progress views
            // are shown at the same time.
            cropViewVisibilityState = 0
            cropStateLayoutVisibilityState = 0
        }

        if ((localDirtyFlags and 0b101) != 0L) {
            // titleText receives the height label and subtitleText receives the width label.
            TextViewBindingAdapter.setText(titleText, heightSpannable)
            TextViewBindingAdapter.setText(subtitleText, widthSpannable)
            TextViewBindingAdapter.setText(statusText, resultText)
            statusText.setTextColor(faceInfoColor)
        }

        if ((localDirtyFlags and 0b110) != 0L) {
            container.visibility = cropViewVisibilityState
            cropImage.visibility = cropViewVisibilityState
            progressBar.visibility = cropStateLayoutVisibilityState
            containerLayout.visibility = cropStateLayoutVisibilityState
        }

        // Runs only for bit 2, which only init and invalidateAll set, so the colors are not
        // reapplied when a state changes.
        if ((localDirtyFlags and 0b100) != 0L) {
            @ColorRes val progressBarColor: Int = R.color.white

            // getColorFromResource resolves the color resource through the given view's context.
            ProgressBarBindingAdapter.setProgressColor(progressBar, getColorFromResource(progressBar, progressBarColor))
            ProgressBarBindingAdapter.setProgressColor(
                secondaryProgressBar,
                getColorFromResource(secondaryProgressBar, progressBarColor)
            )
        }
    }

    companion object {
        /**
         * Places the views with these ids at indices 9 to 12 of the array that mapBindings builds.
         */
        val idIndexMap: SparseIntArray = SparseIntArray().apply {
            put(R.id.appBarLayout, 9)
            put(R.id.imageViewCancel, 10)
            put(R.id.layoutBitmapSizeDisplayer, 11)
            put(R.id.faceCropView, 12)
        }
    }
}
