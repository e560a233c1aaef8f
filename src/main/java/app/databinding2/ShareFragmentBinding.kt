/*
 * Binds the share screen so that a share button and one container follow network status, and
 * another container follows whether saved image paths exist. setArtisanModel and setMileTiaModel
 * store their value, OR bit 1 or 2 into mDirtyFlags, notify the change and request a rebind.
 * executeBindings snapshots and clears the flags and rewrites only the views whose mask the
 * snapshot meets. The constructor and invalidateAll set bit 4, which meets both masks, so the next
 * pass writes all three views.
 */
package app.databinding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.RoundedTopImageView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareProViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragmentSaveViewState
import app.network.NetworkUtils

/**
 * mDirtyFlags bits: 1 is artisanModel, 2 is mileTiaModel, 4 is the first full pass. c() touches a
 * view only when the snapshot meets that view's mask (5 or 6).
 */
class ShareFragmentBinding : ShareBindingBase {

    var mDirtyFlags: Long = -1
    /**
     * Slots 1 and 2 are cast without null, so they must hold views. frameContainer follows network
     * status, and linearContainer follows the saved paths.
     */
    val frameContainer: FrameLayout
    val linearContainer: LinearLayout

    constructor(
        root: View
    ) : this(root, mapBindings(null, root, 14, null, VIEW_IDS)) {
    }

    /**
     * The parent's slots use nullable casts, and ProHolderBinding.bind runs only when slot 4 holds
     * a view, so a missing view reaches the parent as null.
     */
    private constructor(
        root: View,
        bindings: Array<Any?>
    ) : super(
        root,
        bindings[3] as LinearLayout?,
        bindings[6] as AppCompatImageView?,
        bindings[7] as AppCompatImageView?,
        bindings[10] as LinearLayout?,
        bindings[9] as LinearLayout?,
        bindings[12] as LinearLayout?,
        bindings[11] as FrameLayout?,
        bindings[13] as LinearLayout?,
        (bindings[4] as View?).let { if (it != null) ProHolderBinding.bind(it) else null },
        bindings[8] as RoundedTopImageView?
    ) {
        this.shareMoreButton.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.frameContainer = bindings[1] as FrameLayout
        this.frameContainer.setTag(null)
        this.linearContainer = bindings[2] as LinearLayout
        this.linearContainer.setTag(null)
        setRootTag(root)
        run {
            synchronized(this) { mDirtyFlags = 4 }
        }
        requestRebind()
    }

    override fun executeBindings() {
        var localMdirtyFlags = 0L

        synchronized(this) {
            localMdirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        // The locals read each property once, so every check in this pass sees the same values.
        val artisanModel = artisanModel
        val mileTiaModel = mileTiaModel
        val longArraySatisfy = (localMdirtyFlags and 5L) != 0L
        var longArraySatisfy2 = 0
        var androidxDatabindingViewDataBindingSafeUnboxint = 0

        if (longArraySatisfy && artisanModel != null) {
            // Both results agree: offline makes shareMoreButton and frameContainer View.VISIBLE,
            // and online makes both View.GONE. A null artisanModel leaves both at 0, which is
            // View.VISIBLE.
            longArraySatisfy2 =
                if (!NetworkUtils.isOnline(root.context)) View.VISIBLE
                else View.GONE

            androidxDatabindingViewDataBindingSafeUnboxint =
                if (NetworkUtils.isOnline(root.context)) View.GONE
                else View.VISIBLE
        }

        val longArraySatisfy3 = (localMdirtyFlags and 6L) != 0L
        // Example: after setArtisanModel alone the snapshot is 1. The condition below then sets
        // flag to visible, but 1 and 6 is 0, so linearContainer is not written.
        var flag = View.GONE

        // linearContainer is hidden only when mileTiaModel is non-null and has at least one saved
        // path. A null model or an empty list shows it.
        if (!longArraySatisfy3 || mileTiaModel == null || !mileTiaModel.shareSavedPaths.hasImagePath()) {
            flag = View.VISIBLE
        }

        // A view keeps its last visibility until its own mask is met again.
        if (longArraySatisfy) {
            this.shareMoreButton.setVisibility(longArraySatisfy2)
            this.frameContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxint)
        }
        if (longArraySatisfy3) {
            this.linearContainer.setVisibility(flag)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Assigning 4 drops bits 1 and 2, which is enough since bit 4 meets masks 5 and 6.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4
        }
        requestRebind()
    }

    /**
     * Always false; models are set only through the two typed setters.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setArtisanModel(artisanModel: ArtisanShareProViewState?) {
        this.artisanModel = artisanModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(1L)
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    override fun setMileTiaModel(mileTiaModel: MileTiaShareFragmentSaveViewState?) {
        this.mileTiaModel = mileTiaModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.or(2)
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    companion object {
        val VIEW_IDS = SparseIntArray().apply {
            put(R.id.proHolder, 4)
            put(R.id.appBarLayout, 5)
            put(R.id.imageViewBack, 6)
            put(R.id.imageViewHome, 7)
            put(R.id.roundedCenteredImageView, 8)
            put(R.id.layoutShareInstagram, 9)
            put(R.id.layoutShareFacebook, 10)
            put(R.id.layoutShareWhatsApp, 11)
            put(R.id.layoutShareOthers, 12)
            put(R.id.native_ad_container_front, 13)
        }
    }
}
