/*
 * Binds a face-analysis view state onto a tiled progress view, a percent text and a message view.
 * setFaceAnalyzeViewState stores the state, sets bit 0 and requests a rebind. executeBindings
 * takes and clears the flags under the lock. When either bit is set, it maps the state's CropState
 * subtype to a progress value, a tint color, a string and a message visibility. Bit 1 is set at
 * creation and by invalidateAll, so the first pass writes the views even before any state arrives.
 */
package app.facecrop.binding

import android.util.SparseIntArray
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.facecroplib.CropState
import com.elvalia.facecroplib.FaceAnalyzeViewState
import com.elvalia.facecroplib.R

/**
 * The four views are cast from fixed slots of a 5-slot array; a slot that does not match the
 * layout fails the cast during construction.
 */
class TiledProgressBinding private constructor(
    root: android.view.View, mappedBindings: Array<Any?>
) : FaceCropProgressBinding(
    root,
    mappedBindings[3] as android.widget.TextView,
    mappedBindings[4] as android.view.View,
    mappedBindings[1] as androidx.appcompat.widget.AppCompatTextView,
    mappedBindings[2] as com.elvalia.facecroplib.TiledProgressView
) {
    // Bit 0: face analyze view state, bit 1: initial binding
    var dirtyFlags: Long = -1L

    /**
     * indicatorIdMap places the view with id indicator at index 4, which is the second view passed
     * to FaceCropProgressBinding.
     */
    constructor(root: android.view.View) : this(root, mapBindings(null, root, 5, null, indicatorIdMap))

    init {
        this.messageText.tag = null

        (mappedBindings[0] as androidx.constraintlayout.widget.ConstraintLayout).tag = null

        this.percentText.tag = null
        this.progressView.tag = null
        setRootTag(root)

        // Replaces the -1 start value with the initial-binding bit, which alone passes the 0b11
        // test in executeBindings.
        synchronized(this) { dirtyFlags = 0b10 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) {
        if (dirtyFlags != 0L) { true } else { false }
    }

    override fun invalidateAll() {
        // Setting only bit 1 is enough, because both bits select the same single block.
        synchronized(this) { dirtyFlags = 0b10 }
        requestRebind()
    }

    /**
     * No variable is accepted by id, so the state arrives only through setFaceAnalyzeViewState.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Keeps the state in cropState and sets bit 0, so the next pass recomputes all four outputs
     * from it.
     */
    override fun setFaceAnalyzeViewState(status: FaceAnalyzeViewState?) {
        cropState = status
        synchronized(this) { dirtyFlags = dirtyFlags or 0b1 }
        notifyPropertyChanged(8)
        requestRebind()
    }

    override fun executeBindings() {
        val localDirtyFlags: Long
        // The flags are taken and cleared in one locked step, so a state that is set during this
        // pass marks bits for another pass.
        synchronized(this) {
            localDirtyFlags = dirtyFlags
            dirtyFlags = 0b0
        }

        // region Parameters
        val uiState: FaceAnalyzeViewState? = cropState
        // endregion

        // region Variables
        var progressTintColor: Int
        var messageFromState: String?
        var messageVisibilityState: Int
        var progress: Float
        // endregion

        if ((localDirtyFlags and 0b11) != 0L && uiState != null) {
            // region Set Progress Value
            val progressVal: Float = when (uiState.progressCustom) {
                is CropState.Started -> 0F
                is CropState.Loading -> (uiState.progressCustom as CropState.Loading).percentage
                    .div(100).toFloat()
                is CropState.NoFaces, is CropState.FacesFound, is CropState.Failed, is CropState.FaceTooSmall -> 1F
                else -> throw kotlin.NoWhenBranchMatchedException()
            }

            // Started shows an empty bar, while NoFaces, FacesFound, Failed and FaceTooSmall show a full one.
            // Loading divides its percentage by 100. Any CropState subclass not listed throws.
            progress = progressVal
            // endregion

            // region Set Message Visibility State
            val toolTipVisibilityState = when (uiState.progressCustom) {
                is CropState.NoFaces, is CropState.Failed, is CropState.FaceTooSmall -> View.VISIBLE
                else -> View.GONE
            }

            // The message is visible only for NoFaces, Failed and FaceTooSmall.
            messageVisibilityState = toolTipVisibilityState
            // endregion

            // region Progress View Color
            @ColorRes val progressViewColor: Int = when (uiState.progressCustom) {
                is CropState.Started -> R.color.facecroplib_tiled_progress_active_color
                is CropState.Loading -> R.color.facecroplib_tiled_progress_active_color
                is CropState.NoFaces, is CropState.Failed, is CropState.FaceTooSmall -> R.color.gray
                is CropState.FacesFound -> R.color.facecroplib_tiled_progress_active_color
                else -> throw kotlin.NoWhenBranchMatchedException()
            }

            // The color resource is resolved to an ARGB value here. NoFaces, Failed and FaceTooSmall use
            // gray; every other state uses the active color.
            progressTintColor = ContextCompat.getColor(root.context, progressViewColor)
            // endregion

            // region Set Message From State
            val context = root.context

            // Started, Loading and FacesFound all show the analyzing text.
            @StringRes val percentTextId: Int = when (uiState.progressCustom) {
                is CropState.Started -> R.string.analyzing_faces
                is CropState.Loading -> R.string.analyzing_faces
                is CropState.NoFaces -> R.string.no_face_found
                is CropState.Failed -> R.string.no_face_found
                is CropState.FaceTooSmall -> R.string.use_close_up_picture
                is CropState.FacesFound -> R.string.analyzing_faces
                else -> throw kotlin.NoWhenBranchMatchedException()
            }

            // The chosen id is resolved to a string here. It goes into percentText, while
            // messageText only has its visibility bound.
            messageFromState = context.resources.getString(percentTextId)
            // endregion
        } else {
            // With no state, progress is 0, the text is null and the tint is 0, which is
            // transparent. The visibility is 0, which equals View.VISIBLE, so the message view
            // stays shown.
            progress = 0.0f
            messageFromState = null
            messageVisibilityState = 0
            progressTintColor = 0
        }

        if ((localDirtyFlags and 0b11) != 0L) {
            messageText.visibility = messageVisibilityState
            TextViewBindingAdapter.setText(percentText, messageFromState)
            // The tint is passed as a resolved color value, not as a resource id.
            progressView.setLoadingColor(progressTintColor)
            progressView.setProgress(progress)
        }
    }

    companion object {
        /**
         * Only the indicator view is placed by id; mapBindings fills the other slots.
         */
        val indicatorIdMap: SparseIntArray = SparseIntArray().apply {
            put(R.id.indicator, 4)
        }
    }
}
