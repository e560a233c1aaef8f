/*
 * Controls the visibility of a selection screen's pro holder from a bound
 * MediaSelectionProViewState and tints a loading progress bar. setSelectionState stores the state,
 * sets bit 1 of dirtyFlags and calls i(). c() takes a snapshot of the bits, clears them and
 * applies only the updates those bits select. f() reports whether any bit is still pending. Bit 2
 * is set in init, so the first pass covers both the visibility and the tint.
 */
package app.databinding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.k_2
import app.network.NetworkUtils
import app.util.ProgressTint
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionProViewState
import databindinglib.BindingIds

class SelectionBinding private constructor(
    view: View,
    bindings: Array<out Any?>
) : SelectionBaseBinding(
    view,
    bindings[6] as FrameLayout,
    bindings[5] as AppCompatImageView,
    bindings[7] as FrameLayout,
    if (bindings[3] != null) {
        /**
         * The included layout at index 3 is wrapped only if the layout has that view; otherwise
         * the base gets null.
         */
        ViewBindingHelper.wrap(bindings[3] as View)
    } else {
        null
    }
) {
    constructor(view: View) : this(view, k_2.h(view, 8, viewIndexMap))

    // Bit 1 means the selection state changed, and bit 2 means the initial pass. In this class,
    // only init sets bit 2.
    var dirtyFlags: Long = -1

    val holderLayout: FrameLayout

    val loadingProgress: ProgressBar

    override fun f() = synchronized(this) {
        dirtyFlags != 0L
    }

    override fun c() {
        var dirtyLocal: Long = 0L
        // The flags are swapped out under the lock the setter uses, so a state set during this
        // pass marks its bit again.
        synchronized(this) {
            dirtyLocal = dirtyFlags
            dirtyFlags = 0L
        }

        val selection: MediaSelectionProViewState?
        selection = this.selectionState
        val flagsMask = dirtyLocal and 3L
        val tint: Int
        if(flagsMask != 0L) {
            tint = if (selection != null) {
                val context = d.context
                // The holder is hidden when the screen was opened from edit or the device is
                // offline. If openFromEdit is false and the device is online, it becomes VISIBLE.
                // A null state yields 0, which equals View.VISIBLE.
                if (selection.openFromEdit || NetworkUtils.isOffline(context)) View.GONE else View.VISIBLE
            } else {
                0
            }
        }
        else
        {
            tint = 0
        }

        if(flagsMask != 0L)
        {
            holderLayout.visibility = tint;
        }

        // The tint depends on no bound value, so it is applied only on the bit-2 pass, not on
        // every state change.
        if ((dirtyLocal and 2L) != 0L) {
            ProgressTint.tint(loadingProgress, k_2.e(R.color.white, loadingProgress))
        }
    }

    override fun setSelectionState(state: MediaSelectionProViewState?) {
        this.selectionState = state
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(3)
        i()
    }

    companion object {
        val viewIndexMap = SparseIntArray().apply {
            put(R.id_2.loadingContainer, 7)
            put(R.id_2.containerGallery, 6)
            put(R.id_2.imageViewBack, 5)
            put(R.id_2.appBarLayout, 4)
            put(R.id_2.proHolder, 3)
        }
    }

    init {
        val temp0 = bindings[0] as RelativeLayout
        temp0.apply {
            this.tag = null
        }

        holderLayout = bindings[1] as FrameLayout
        holderLayout.apply {
            this.tag = null
        }

        loadingProgress = bindings[2] as ProgressBar
        loadingProgress.apply {
            this.tag = null
        }

        // Stores this binding in the root view's tag under the dataBinding id.
        view.setTag(BindingIds.dataBinding, this)

        synchronized(this) {
            dirtyFlags = 0x2L
        }

        i()
    }
}
