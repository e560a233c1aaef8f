/*
 * Binds the MileTia edit screen so that its content and share button hide, and progress views
 * show, whenever a result is loading or the edit is saving. Each setter stores its variable, ORs
 * bit 1 or 2 into mDirtyFlags under the lock, notifies the property change and requests a rebind.
 * executeBindings snapshots and clears the flags, derives one busy value from both variables and
 * writes four visibilities. The constructor and invalidateAll set bit 4, so the next pass also
 * tints both progress bars white.
 */
package app.databinding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaFragmentSaveViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaSelectionView
import com.elvalia.adlib.formats.banner.AdBannerView
import progress.ProgressBarBindingAdapter
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.EditFragmentSaveStatus

/**
 * This class holds the `mileTiaModel` and `mileTiaState` variables and also prepares the binding `@{}` expressions.
 */
class MileTiaFragmentBinding : MileTiaBaseBinding {

    /**
     * mDirtyFlags bits: 1 is mileTiaModel, 2 is mileTiaState, 4 is the first pass. Mask 7 means a
     * change to either variable recomputes the busy state from both.
     */
    var mDirtyFlags: Long = -1
    /**
     * Set once in the private constructor from slots 3 to 5. progressBottom is never given a
     * visibility here, only its colour.
     */
    val progressTop: ProgressBar
    val frameMain: FrameLayout
    val progressBottom: ProgressBar

    constructor(root: View) :
            this(root, mapBindings(null, root, 15, null, VIEW_IDS)) {
    }

    /**
     * The parent's slots use nullable casts, so a missing view reaches the parent as null instead
     * of failing at the cast. Slots 3 to 5 below use non-null casts and must hold views.
     */
    private constructor(
        root: View,
        bindings: Array<Any?>
    ) : super(
        root,
        bindings[2] as FrameLayout?,
        bindings[10] as AdBannerView?,
        bindings[11] as MileTiaView?,
        bindings[7] as AppCompatImageView?,
        bindings[1] as AppCompatImageView?,
        bindings[14] as MileTiaSelectionView?,
        bindings[12] as FrameLayout?,
        bindings[13] as SwitchCompat?
    ) {
        this.container.setTag(null)
        this.shareButton.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.progressTop = bindings[3] as ProgressBar
        this.progressTop.setTag(null)
        this.frameMain = bindings[4] as FrameLayout
        this.frameMain.setTag(null)
        this.progressBottom = bindings[5] as ProgressBar
        this.progressBottom.setTag(null)
        setRootTag(root)
        run {
            // Bit 4 meets mask 7, so the first pass computes the busy state even before any
            // variable is set.
            synchronized(this) { mDirtyFlags = 4 }
        }
        requestRebind()
    }

    /**
     * Example: a state equal to MileTiaResult.Loading with a null model gives busy true. container
     * and shareButton then become View.GONE, and progressTop and frameMain become View.VISIBLE.
     * With both variables null, busy is false and the reverse holds.
     */
    override fun executeBindings() {
        var localMdirtyFlags = 0L

        synchronized(this) {
            localMdirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        val mileTiaModel = mMileTiaModel
        val mileTiaState = mMileTiaState
        // Both bits fall under mask 7, so setting either variable recomputes from both, since busy
        // depends on each.
        val longArraySatisfy = (localMdirtyFlags and 7L) != 0L

        var androidxDatabindingViewDataBindingSafeUnboxint = 0
        var androidxDatabindingViewDataBindingSafeUnboxint2 = 0

        if (longArraySatisfy) {
            // Compared by equals with the shared Loading object. A null state or any other
            // MileTiaResult is not loading.
            val equals = mileTiaState != null && mileTiaState == MileTiaResult.Loading

            // Busy while the result is loading or the edit is being saved
            val androidxDatabindingViewDataBindingSafeUnboxedmiIsSaving = equals ||
                    (mileTiaModel != null && mileTiaModel.editFragmentSaveStatus is EditFragmentSaveStatus.Saving)

            // A model counts as saving only when its editFragmentSaveStatus is an
            // EditFragmentSaveStatus.Saving; a null model adds nothing.
            androidxDatabindingViewDataBindingSafeUnboxint2 =
                if (androidxDatabindingViewDataBindingSafeUnboxedmiIsSaving) View.GONE else View.VISIBLE

            androidxDatabindingViewDataBindingSafeUnboxint =
                if (androidxDatabindingViewDataBindingSafeUnboxedmiIsSaving) View.VISIBLE else View.GONE
        }

        // Both results start at 0, View.VISIBLE, but they are always overwritten before this write
        // because both blocks test the same mask.
        if (longArraySatisfy) {
            this.container.setVisibility(androidxDatabindingViewDataBindingSafeUnboxint2)
            this.shareButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxint2)
            this.progressTop.setVisibility(androidxDatabindingViewDataBindingSafeUnboxint)
            this.frameMain.setVisibility(androidxDatabindingViewDataBindingSafeUnboxint)
        }
        // Skipped after setter changes alone, since only the constructor and invalidateAll set bit
        // 4.
        if (localMdirtyFlags and 4 != 0L) {
            ProgressBarBindingAdapter.setProgressColor(
                this.progressTop,
                getColorFromResource(this.progressTop, R.color.white)
            )
            ProgressBarBindingAdapter.setProgressColor(
                this.progressBottom,
                getColorFromResource(this.progressBottom, R.color.white)
            )
        }
    }

    /**
     * Assigning 4 drops bits 1 and 2, which is enough because bit 4 meets mask 7.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4
        }
        requestRebind()
    }

    /**
     * Always false; variables are set only through setMileTiaState and setMileTiaModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * True while any bit is set, that is from a setter call or invalidation until executeBindings
     * clears the flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setMileTiaState(mileTiaState: MileTiaResult?) {
        this.mMileTiaState = mileTiaState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(2)
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    override fun setMileTiaModel(mileTiaModel: MileTiaFragmentSaveViewState?) {
        this.mMileTiaModel = mileTiaModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(1L)
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    companion object {
        /**
         * Maps layout ids to slots 6 to 14. mapBindings finds slots 0 to 5 through their tags, and
         * the 15 passed above covers indexes 0 to 14.
         */
        val VIEW_IDS = SparseIntArray().apply {
            put(R.id.appBarLayout, 6)
            put(R.id.imageViewBack, 7)
            put(R.id.tvApply, 8)
            put(R.id.cardBannerAd, 9)
            put(R.id.bannerAd, 10)
            put(R.id.editView, 11)
            put(R.id.miniImageHolder, 12)
            put(R.id.switchShowMiniImage, 13)
            put(R.id.itemSelectionView, 14)
        }
    }
}
