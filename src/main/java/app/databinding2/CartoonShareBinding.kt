package app.databinding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.RoundedTopImageView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragmentSaveViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareProViewState
import network.NetworkUtils
import progress.ProgressBarBindingAdapter

/**
 * This class holds the `cartoonModel` and `cartoonState` variables and also prepares the binding `@{}` expressions.
 */
class CartoonShareBinding : CartoonShareBindingBase {

    /**
     * mDirtyFlags bits: 1 is cartoonModel, 2 is cartoonState, 4 is the first full pass. Mask 5
     * drives the network views, mask 6 the save views, and bit 4 alone drives the progress colour.
     */
    var mDirtyFlags: Long = -1
    val frameContainer: FrameLayout
    val linearHolder: LinearLayout
    val progressBar: ProgressBar
    val linearContainer: LinearLayout

    /**
     * Slot count 16 is one more than the highest index in VIEW_IDS (15); bindings[15] must exist.
     */
    constructor(root: View) :
            this(root, androidx.databinding.k_2.h(root, 16, VIEW_IDS)) {
    }

    private constructor(root: View, bindings: Array<Any?>) :
            super(
                root,
                bindings[5] as LinearLayout?,
                bindings[8] as AppCompatImageView?,
                bindings[9] as AppCompatImageView?,
                bindings[12] as LinearLayout?,
                bindings[11] as LinearLayout?,
                bindings[14] as LinearLayout?,
                bindings[13] as FrameLayout?,
                bindings[15] as LinearLayout?,
                (bindings[6] as View?).let { if (it != null) ProHolderBinding.bind(it) else null },
                bindings[10] as RoundedTopImageView?
        ) {
        this.networkContainer.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        // Slots 1 to 4 use non-null casts and must hold views; the nullable slots go to super.
        this.frameContainer = bindings[1] as FrameLayout
        this.frameContainer.setTag(null)
        this.linearHolder = bindings[2] as LinearLayout
        this.linearHolder.setTag(null)
        this.progressBar = bindings[3] as ProgressBar
        this.progressBar.setTag(null)
        this.linearContainer = bindings[4] as LinearLayout
        this.linearContainer.setTag(null)
        // Stores this binding on the root under the dataBinding key, so it can be recovered from
        // the root view alone.
        root.setTag(t0.a_2.dataBinding, this)
        run {
            // Bit 4 meets both 5 and 6, so the first c() writes every view and also sets the
            // progress colour.
            synchronized(this) { mDirtyFlags = 4 }
        }
        run {
            i()
        }
    }

    override fun c() {
        var localMdirtyFlags = 0L

        // Reading and clearing under one lock keeps a concurrent setter's bit from being dropped:
        // it lands in this snapshot or the next.
        synchronized(this) {
            localMdirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        val cartoonModel = cartoonModel
        val cartoonState = cartoonState
        val longArraySatisfy = (localMdirtyFlags and 5L) != 0L
        var longArraySatisfy2 = 0
        var androidxDatabindingViewDataBindingSafeUnboxint = 0

        // Only the non-null check on cartoonModel is used. When it is null, both visibilities stay
        // 0, which is View.VISIBLE.
        if (longArraySatisfy && cartoonModel != null) {
            longArraySatisfy2 =
                if (!NetworkUtils.isOnline(d.context)) View.VISIBLE
                else View.GONE

            androidxDatabindingViewDataBindingSafeUnboxint =
                if (NetworkUtils.isOnline(d.context)) View.GONE
                else View.VISIBLE
        }

        val longArraySatisfy3 = (localMdirtyFlags and 6L) != 0L
        var flag = View.GONE
        var androidxDatabindingViewDataBindingSafeUnboxint2 = 0

        // When cartoonState is null, linearHolder stays 0 (View.VISIBLE) and linearContainer is
        // shown as well.
        if (longArraySatisfy3 && cartoonState != null) {
            // linearHolder is visible only while saveResultResource is non-null and reports
            // loading.
            val internalCallCartoonStateGetSaveResultResourceIsLoading = cartoonState.saveResultResource
            androidxDatabindingViewDataBindingSafeUnboxint2 =
                if (internalCallCartoonStateGetSaveResultResourceIsLoading != null &&
                    internalCallCartoonStateGetSaveResultResourceIsLoading.isLoading()
                ) View.VISIBLE else View.GONE

            // For a non-null state, linearContainer stays GONE unless the resource reports
            // success. A null resource counts as not successful.
            val internalCallCartoonStateGetSaveResultResourceIsSuccess = cartoonState.saveResultResource
            if (internalCallCartoonStateGetSaveResultResourceIsSuccess != null &&
                internalCallCartoonStateGetSaveResultResourceIsSuccess.isSuccess()
            ) {
                flag = View.VISIBLE
            }
        } else {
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
        // Neither setter raises bit 4, so the progress colour is applied once, on the first pass.
        if ((localMdirtyFlags and 4L) != 0L) {
            ProgressBarBindingAdapter.setProgressColor(
                this.progressBar,
                androidx.databinding.k_2.e(R.color.white, this.progressBar)
            )
        }
    }

    /**
     * True while any dirty bit is still pending.
     */
    override fun f(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setCartoonModel(cartoonModel: CartoonShareProViewState?) {
        // Assigned before bit 1 is set under the lock, so a c() that snapshots the bit sees this
        // value.
        this.cartoonModel = cartoonModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(1L)
        }
        notifyPropertyChanged(3)
        i()
    }

    override fun setCartoonState(cartoonState: CartoonShareFragmentSaveViewState?) {
        this.cartoonState = cartoonState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(2)
        }
        notifyPropertyChanged(7)
        i()
    }

    companion object {
        val VIEW_IDS = SparseIntArray().apply {
            put(R.id.proHolder, 6)
            put(R.id.appBarLayout, 7)
            put(R.id.imageViewBack, 8)
            put(R.id.imageViewHome, 9)
            put(R.id.roundedCenteredImageView, 10)
            put(R.id.layoutShareInstagram, 11)
            put(R.id.layoutShareFacebook, 12)
            put(R.id.layoutShareWhatsApp, 13)
            put(R.id.layoutShareOthers, 14)
            put(R.id.native_ad_container_front, 15)
        }
    }
}
