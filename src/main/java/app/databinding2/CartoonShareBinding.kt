/*
 * Binds the cartoon share screen's views to two state objects, switching views between visible and
 * gone by network status and by save progress. Each setter stores its value, ORs its bit into
 * mDirtyFlags under the lock and calls requestRebind. executeBindings then snapshots and clears
 * the flags in one locked step, recomputes only the groups whose masks the snapshot meets and
 * writes those views. The constructor and invalidateAll reset the flags to 4, so the next pass
 * rewrites every view and the progress colour.
 */
package app.databinding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.network.NetworkUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding.FragmentShareToonappBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.RoundedTopImageView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragmentSaveViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareProViewState
import progress.ProgressBarBindingAdapter

/**
 * This class holds the `deleteState` and `state` variables and also prepares the binding `@{}` expressions.
 */
class CartoonShareBinding : FragmentShareToonappBinding {

    /**
     * mDirtyFlags bits: 1 is deleteState, 2 is state, 4 is the first full pass. Mask 5
     * drives the network views, mask 6 the save views, and bit 4 alone drives the progress colour.
     */
    var mDirtyFlags: Long = -1
    /**
     * Filled once in the private constructor from slots 1 to 4. frameContainer follows network
     * status, linearHolder and linearContainer follow save state, and progressBar only receives
     * its colour.
     */
    val frameContainer: FrameLayout
    val linearHolder: LinearLayout
    val progressBar: ProgressBar
    val linearContainer: LinearLayout

    /**
     * Slot count 17 is one more than the highest index in VIEW_IDS (16); bindings[16] must exist.
     */
    constructor(root: View) :
            this(root, ViewDataBinding.mapBindings(null, root, 17, null, VIEW_IDS)) {
    }

    /**
     * Slot 6 holds a nested layout, so ProHolderBinding.bind wraps it instead of passing it as a
     * view. A slot of the wrong type, or a null slot, makes its cast throw here.
     */
    private constructor(root: View, bindings: Array<Any?>) :
            super(
                root,
                bindings[5] as LinearLayout,
                bindings[8] as AppCompatImageView,
                bindings[9] as AppCompatImageView,
                bindings[12] as LinearLayout,
                bindings[11] as LinearLayout,
                bindings[14] as LinearLayout,
                bindings[13] as FrameLayout,
                bindings[15] as LinearLayout,
                ProHolderBinding.bind(bindings[6] as View),
                bindings[10] as RoundedTopImageView,
                bindings[16] as AppCompatImageView
        ) {
        // Clears the tags that mapBindings used to locate these views.
        this.networkContainer.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        // Slots 1 to 4 use non-null casts and must hold views.
        this.frameContainer = bindings[1] as FrameLayout
        this.frameContainer.setTag(null)
        this.linearHolder = bindings[2] as LinearLayout
        this.linearHolder.setTag(null)
        this.progressBar = bindings[3] as ProgressBar
        this.progressBar.setTag(null)
        this.linearContainer = bindings[4] as LinearLayout
        this.linearContainer.setTag(null)
        setRootTag(root)
        run {
            // Bit 4 meets both 5 and 6, so the first pass writes every view and also sets the
            // progress colour.
            synchronized(this) { mDirtyFlags = 4 }
        }
        run {
            // requestRebind only schedules executeBindings, so the views are first written on a
            // later pass, not inside the constructor.
            requestRebind()
        }
    }

    override fun invalidateAll() {
        // Assigning 4 drops bits 1 and 2, which loses nothing because bit 4 alone meets masks 5
        // and 6.
        synchronized(this) { mDirtyFlags = 4 }
        requestRebind()
    }

    /**
     * Always false, so variables cannot be set by id; callers use setDeleteState and setState.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Example: after setState alone the snapshot is 2. 2 and 5 is 0, so the network views keep
     * their last visibility. 2 and 6 is 2, so linearHolder and linearContainer are rewritten, and
     * the colour step is skipped.
     */
    override fun executeBindings() {
        var localMdirtyFlags = 0L

        // Snapshot and clear share one lock. A setter running during the pass therefore sets its
        // bit afresh and schedules another pass rather than being lost.
        synchronized(this) {
            localMdirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        val cartoonModel = mDeleteState
        val cartoonState = mState
        val longArraySatisfy = (localMdirtyFlags and 5L) != 0L
        var longArraySatisfy2 = 0
        var androidxDatabindingViewDataBindingSafeUnboxint = 0

        // Only the non-null check on deleteState is used. When it is null, both visibilities stay
        // 0, which is View.VISIBLE.
        if (longArraySatisfy && cartoonModel != null) {
            // Both results agree: offline gives View.VISIBLE to networkContainer and to
            // frameContainer, and online gives View.GONE to both.
            longArraySatisfy2 =
                if (!NetworkUtils.isOnline(root.context)) View.VISIBLE
                else View.GONE

            androidxDatabindingViewDataBindingSafeUnboxint =
                if (NetworkUtils.isOnline(root.context)) View.GONE
                else View.VISIBLE
        }

        val longArraySatisfy3 = (localMdirtyFlags and 6L) != 0L
        var flag = View.GONE
        var androidxDatabindingViewDataBindingSafeUnboxint2 = 0

        // When state is null, linearHolder stays 0 (View.VISIBLE) and linearContainer is
        // shown as well.
        if (longArraySatisfy3 && cartoonState != null) {
            // Only a resource whose isLoading is true shows linearHolder.
            val internalCallCartoonStateGetSaveResultResourceIsLoading = cartoonState.saveResultResource
            androidxDatabindingViewDataBindingSafeUnboxint2 =
                if (internalCallCartoonStateGetSaveResultResourceIsLoading != null &&
                    internalCallCartoonStateGetSaveResultResourceIsLoading.isLoading()
                ) View.VISIBLE else View.GONE

            // flag becomes visible only when isSuccess is true; a null resource or any other
            // result leaves linearContainer gone.
            val internalCallCartoonStateGetSaveResultResourceIsSuccess = cartoonState.saveResultResource
            if (internalCallCartoonStateGetSaveResultResourceIsSuccess != null &&
                internalCallCartoonStateGetSaveResultResourceIsSuccess.isSuccess()
            ) {
                flag = View.VISIBLE
            }
        } else {
            // Also reached when the snapshot misses mask 6, but flag is then never written,
            // because the linearContainer block below is skipped.
            flag = View.VISIBLE
        }

        if (longArraySatisfy) {
            this.networkContainer.setVisibility(longArraySatisfy2)
            this.frameContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxint)
        }
        if (longArraySatisfy3) {
            this.linearHolder.setVisibility(androidxDatabindingViewDataBindingSafeUnboxint2)
            this.linearContainer.setVisibility(flag)
        }
        // Only bit 4, set by the constructor and invalidateAll, reapplies the white progress
        // colour; setter changes alone never do.
        if ((localMdirtyFlags and 4L) != 0L) {
            ProgressBarBindingAdapter.setProgressColor(
                this.progressBar,
                ViewDataBinding.getColorFromResource(this.progressBar, R.color.white)
            )
        }
    }

    /**
     * True from any setter call or invalidation until executeBindings clears the flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setDeleteState(deleteState: CartoonShareProViewState?) {
        // Assigned before bit 1 is set under the lock, so a pass that snapshots the bit sees this
        // value.
        this.mDeleteState = deleteState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(1L)
        }
        requestRebind()
    }

    override fun setState(state: CartoonShareFragmentSaveViewState?) {
        this.mState = state
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(2)
        }
        requestRebind()
    }

    companion object {
        /**
         * Maps layout ids to slots 6 to 16. Slots 0 to 5 are not in this map, and mapBindings
         * finds them by their tags.
         */
        val VIEW_IDS = SparseIntArray().apply {
            put(R.id.toolbarLayout, 6)
            put(R.id.appBarLayout, 7)
            put(R.id.cartoonShareBackTextView, 8)
            put(R.id.shareFbMessengerImageView, 9)
            put(R.id.roundedCenteredImageView, 10)
            put(R.id.shareMoreImageView, 11)
            put(R.id.shareFacebookImageView, 12)
            put(R.id.shareTryAnotherImageView, 13)
            put(R.id.facebookShareTryAnotherImageView, 14)
            put(R.id.nativeAdContainerFront, 15)
            put(R.id.shareSaveImageView, 16)
        }
    }
}
