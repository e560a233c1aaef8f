/*
 * Updates a share screen's visibilities from two bound values and colours its progress bar. The
 * ArtisanShareProViewState controls a banner button and a container frame by connectivity. The
 * ArtisanShareFragmentSaveViewState controls two share rows according to whether the save result
 * succeeded or is still loading. Each setter stores its value, ORs in one bit of dirtyFlags and
 * requests a rebind. executeBindings takes and clears the bits, then touches only the views whose
 * bits were set. init and invalidateAll set bit 4, which falls inside both masks and also triggers
 * the colour step.
 */
package app.databinding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.NetworkUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.RoundedTopImageView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareProViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragmentSaveViewState
import progress.ProgressBarBindingAdapter

class ShareBinding private constructor(
    view: View,
    bindings: Array<out Any?>
) : ShareBaseBinding(
    view,
    bindings[5] as LinearLayout,
    bindings[8] as AppCompatImageView,
    bindings[9] as AppCompatImageView,
    bindings[12] as LinearLayout,
    bindings[11] as LinearLayout,
    bindings[14] as LinearLayout,
    bindings[13] as FrameLayout,
    bindings[15] as LinearLayout,
    if (bindings[6] != null) {
        /**
         * Slot 6 is the included pro-holder layout. It is bound through ProHolderBinding only when
         * present; otherwise the base gets null.
         */
        ProHolderBinding.bind(bindings[6] as View)
    } else {
        null
    },
    bindings[10] as RoundedTopImageView
) {
    // The array has 16 slots: 0 to 5 hold the root and the views whose tags init clears, and 6 to
    // 15 come from viewIndexMap.
    constructor(view: View) : this(view, mapBindings(null, view, 16, null, viewIndexMap))

    // Bit 1 means the share state changed, bit 2 means the save progress changed, and bit 4 means
    // rebind everything. The -1 is replaced with 4 in init.
    var dirtyFlags: Long = -1

    val containerFrame: FrameLayout

    val shareRowOne: LinearLayout

    val loadingProgress: ProgressBar

    val shareRowTwo: LinearLayout

    override fun hasPendingBindings() = synchronized(this) {
        dirtyFlags != 0L
    }

    override fun executeBindings() {
        // Reading and clearing the flags under the setters' lock means a change made during this
        // pass sets its bit again for a later rebind.
        var dirtyLocal: Long = 0L
        synchronized(this) {
            dirtyLocal = dirtyFlags
            dirtyFlags = 0L
        }

        val shareState: ArtisanShareProViewState?
        val artisan: ArtisanShareFragmentSaveViewState?
        shareState = this.shareState
        artisan = this.artisanProgress
        val bannerVisibility: Int
        val frameVisibility: Int
        val flagsMask = dirtyLocal and 5L

        // Both visibilities come from the same offline check: online gives VISIBLE for each,
        // offline gives GONE for each. A null shareState leaves both at 0, the value of
        // View.VISIBLE, although they are still assigned if bit 1 or 4 is set.
        if (flagsMask != 0L && shareState != null) {
            val context = root.context
            bannerVisibility = if (!NetworkUtils.isOffline(context)) View.VISIBLE else View.GONE

            val context1 = root.context
            frameVisibility = if (NetworkUtils.isOffline(context1)) View.GONE else View.VISIBLE
        } else {
            bannerVisibility = 0
            frameVisibility = 0
        }
        val successVisibility: Int
        val loadingVisibility: Int
        val flagsMask1 = dirtyLocal and 6L

        // A null saveResultResource makes both comparisons false, so both rows become GONE. A
        // loading result gives shareRowOne GONE and shareRowTwo VISIBLE. A successful result does
        // the reverse, provided isLoading is false.
        if (flagsMask1 != 0L && artisan != null) {
            val success = artisan.saveResultResource?.let { save ->
                save.isSuccess()
            } == true

            successVisibility = if (success) View.VISIBLE else View.GONE;
            val loading = artisan.saveResultResource?.let { save->
                save.isLoading()
            } == true

            loadingVisibility = if (loading) View.VISIBLE else View.GONE;
        } else {
            successVisibility = 0
            loadingVisibility = 0
        }

        // The views are written only when their mask matched, so a progress-only change leaves the
        // banner and frame untouched.
        if (flagsMask != 0L) {
            secondaryButton.visibility = bannerVisibility;
            containerFrame.visibility = frameVisibility;
        }
        if (flagsMask1 !=  0L) {
            shareRowOne.visibility = successVisibility;
            shareRowTwo.visibility = loadingVisibility;
        }

        // The white colour does not depend on either bound value, so it is applied only on a full
        // rebind.
        if ((dirtyLocal and 4L) != 0L) {

            ProgressBarBindingAdapter.setProgressColor(loadingProgress, getColorFromResource(loadingProgress, R.color.white))
        }

    }

    // Bit 4 alone selects both masks (4 and 5, 4 and 6) and the colour step, so every view is
    // refreshed.
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    // Always returns false, so values must go through setShareState or setArtisanProgress.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    // Only bit 1 is set, so the save-progress rows are not recomputed.
    override fun setShareState(state: ArtisanShareProViewState?) {
        this.shareState = state
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    // Only bit 2 is set, so the banner and frame are not recomputed.
    override fun setArtisanProgress(state: ArtisanShareFragmentSaveViewState?) {
        this.artisanProgress = state
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    companion object {
        /**
         * These ids fill slots 6 to 15 of the mapped array; slot 7 is mapped but not passed to the
         * base.
         */
        val viewIndexMap = SparseIntArray().apply {

            put(R.id.appBarLayout, 7)
            put(R.id.proHolder, 6)
            put(R.id.imageViewHome, 9)
            put(R.id.imageViewBack, 8)
            put(R.id.roundedCenteredImageView, 10)
            put(R.id.layoutShareOthers, 14)
            put(R.id.layoutShareWhatsApp, 13)
            put(R.id.layoutShareInstagram, 11)
            put(R.id.layoutShareFacebook, 12)
            put(R.id.native_ad_container_front, 15)

        }
    }

    init {
        secondaryButton.apply {
            this.tag = null
        }

        val temp0 = bindings[0] as ConstraintLayout
        temp0.apply {
            this.tag = null
        }

        containerFrame = bindings[1] as FrameLayout
        containerFrame.apply {
            this.tag = null
        }

        shareRowOne = bindings[2] as LinearLayout
        shareRowOne.apply {
            this.tag = null
        }

        loadingProgress = bindings[3] as ProgressBar
        loadingProgress.apply {
            this.tag = null
        }

        shareRowTwo = bindings[4] as LinearLayout
        shareRowTwo.apply {
            this.tag = null
        }

        // After the tags of the bound views are cleared, setRootTag links this binding to the
        // root, and bit 4 makes the first pass update every view.
        setRootTag(view)

        synchronized(this) {
            dirtyFlags = 0x4L
        }

        requestRebind()
    }
}
