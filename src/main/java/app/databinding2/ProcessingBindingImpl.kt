/*
 * Keeps a processing screen's progress views in step with two bound values: a progress-callbacks
 * object and a view state. Each setter stores its value, marks one bit in dirtyFlags and asks for
 * a rebind. executeBindings then takes a snapshot of the bits, clears them and updates only the
 * views tied to the bits that were set. The progress callbacks drive the tint, fill fraction and
 * status text of the progress view. The view state drives the progress group's visibility through
 * an offline check. The constructor's init marks an everything-dirty bit, so the first pass fills
 * every view.
 */
package app.databinding2

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.databinding.adapters.TextViewBindingAdapter
import progress.ProcessingCallbacks
import progress.ProcessingProgress
import app.network.NetworkUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.view.progress.TiledProgressView

/**
 * Each slot of the bindings array is cast to the view type the base binding expects for it, so the
 * indices here must match viewIndexMap and the tagged views in the layout.
 */
class ProcessingBindingImpl private constructor(
    view: View,
    bindings: Array<out Any?>
) : ProcessingBinding(
    view,
    bindings[8] as LinearLayout,
    bindings[3] as Group,
    bindings[4] as ProcessingView,
    bindings[2] as TiledProgressView,
    bindings[1] as AppCompatTextView,
    bindings[5] as View
) {
    /**
     * The array has 10 slots; ids listed in viewIndexMap land at the indices given there (4 to 9).
     */
    constructor(view: View) : this(view, mapBindings(null, view, 10, null, viewIndexMap))

    /**
     * Bit 1 means the progress callbacks changed, bit 2 means the view state changed, and bit 4
     * means rebind everything. The starting value of -1 is replaced with 4 in init.
     */
    var dirtyFlags: Long = -1

    override fun hasPendingBindings() = synchronized(this) {
        dirtyFlags != 0L
    }

    /**
     * Setting only bit 4 is enough to refresh every view, because 4 is inside both masks used by
     * executeBindings: 4 and 5 gives 4, and 4 and 6 gives 4.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Always returns false, so no variable can be set through this generic path; callers must use
     * setViewState or setProgress.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        var dirtyLocal: Long = 0L
        // The flags are read and cleared under the same lock the setters use, so a setter that
        // runs during this pass marks its bit again and gets its own later rebind.
        synchronized(this) {
            dirtyLocal = dirtyFlags
            dirtyFlags = 0L
        }

        val callbacks:ProcessingCallbacks?
        callbacks = this.mProgress
        val state: ProcessingViewState?
        state = this.mViewState

        // A nonzero result means the callbacks changed (bit 1) or a full rebind is due (bit 4).
        val flagsMask = dirtyLocal and 5L
        val tint: Int
        val progress:String?
        val fraction:Float
        if(flagsMask != 0L)
        {
            if(callbacks != null)
            {
                val context = root.context
                // Only Failure gets the gray colour; Running, Success and Idle all use the primary
                // colour.
                tint = when (callbacks.processingProgress) {
                    is ProcessingProgress.Running -> {
                        ContextCompat.getColor(context, R.color.funny_shoot_primary_color)

                    }
                    is ProcessingProgress.Success -> {

                        ContextCompat.getColor(context, R.color.funny_shoot_primary_color)

                    }
                    is ProcessingProgress.Failure -> {

                        ContextCompat.getColor(context, R.color.gray)

                    }
                    ProcessingProgress.Idle -> {

                        ContextCompat.getColor(context, R.color.funny_shoot_primary_color)

                    }
                }

                progress = callbacks.progressText(root.context)

                // Running with percent 40 gives 0.4f. Failure, Success and Idle all give 1f, which
                // fills the bar.
                fraction = when(val progress2 = callbacks.processingProgress)
                {
                    is ProcessingProgress.Failure,is ProcessingProgress.Success  , ProcessingProgress.Idle->{

                        1f
                    }
                    is ProcessingProgress.Running->{

                        progress2.percent / 100f
                    }

                }

            }
            else
            {
                // With no callbacks the view gets tint 0, fraction 0f and null text.
                progress = null
                fraction = 0f
                tint = 0
            }

        }
        else
        {
            progress = null
            fraction = 0f
            tint = 0
        }

        val tint0: Int
        // A nonzero result means the view state changed (bit 2) or a full rebind is due (bit 4).
        val flagsMask1 = dirtyLocal and 6L
        if(flagsMask1 != 0L)
        {
            // The state is only checked for null; connectivity alone picks GONE or VISIBLE. A null
            // state yields 0, which is the value of View.VISIBLE.
            tint0 = if (state != null) {
                val context = root.context
                if (NetworkUtils.isOffline(context)) View.GONE else View.VISIBLE
            } else {
                0
            }

        }
        else
        {
            tint0 = 0

        }

        if (flagsMask1 != 0L) {
            progressGroup.visibility = tint0;
        }

        if(flagsMask !=0L)
        {
            progressView.setLoadingColor(tint)
            progressView.setProgress(fraction)
            TextViewBindingAdapter.setText(statusText, progress)
        }

    }

    /**
     * Marks bit 2, so only the progress group's visibility is recomputed.
     */
    override fun setViewState(state: ProcessingViewState?) {
        this.mViewState = state
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(4)
        requestRebind()
    }

    /**
     * Marks bit 1, so the tint, fraction and status text are recomputed.
     */
    override fun setProgress(callbacks: ProcessingCallbacks?) {
        this.mProgress = callbacks
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    companion object {
        /**
         * The indices for these ids, from 4 to 9, sit above the four slots that hold the root and
         * the tagged views.
         */
        val viewIndexMap:SparseIntArray = SparseIntArray().apply {
            put(R.id.layoutBecomePro, 8)
            put(R.id.imgCrown, 9)
            put(R.id.tvUpgradeToPro, 6)
            put(R.id.viewCancel, 5)
            put(R.id.tvProInfo, 7)
            put(R.id.processingView, 4)

        }
    }

    init
    {
        // The tags on the root and on the bound views are cleared after mapping. setRootTag then
        // links this binding to the root view.
        val temp0 = bindings[0] as ConstraintLayout
        temp0.apply {
            this.tag = null
        }

        progressGroup.apply {
            tag = null
        }

        progressView.apply {
            tag = null
        }

        statusText.apply {
            tag = null
        }

        setRootTag(view)

        // Bit 4 makes the first executeBindings pass update both view groups.
        synchronized(this) {
            dirtyFlags = 0x4L
        }

        requestRebind()
    }
}
