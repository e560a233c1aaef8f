/*
 * Inflates the toolbar layout into this view and fails at construction if any of five looked-up
 * children is missing. It then routes back and save clicks to callbacks the caller sets.
 * setToolbarData sets the save button and diamond visibility. Each save click reads the diamond's
 * current visibility, so the callback it fires follows the latest setToolbarData call.
 */
package com.elvalia.cartoonlib.ui.edit.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cartoonlib.R.layout as LayoutRes
import com.elvalia.cartoonlib.R.id as ResourceIds
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils
import databinding.EditToolbarBinding
import toolbar.ToolbarData

class EditToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {


    /**
     * A null value means the back click does nothing.
     */
    var onBackClick: (() -> Unit)? = null
    /**
     * Fired by save clicks while the diamond is hidden.
     */
    var onApplyClick: (() -> Unit)? = null
    /**
     * Fired by save clicks in place of onApplyClick while the diamond is visible.
     */
    var onProClick: (() -> Unit)? = null
    private val binding: EditToolbarBinding

    init {
        // attachToRoot is false, so the root joins this view only through the addView call below.
        val rootView = LayoutInflater.from(context)
            .inflate(
                LayoutRes.cartoonlib_edit_toolbar, this, false
            )
        addView(rootView)

        // A required child that is absent is reported by its resource name
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(id)}")
        }

        // Each lookup throws with the child's resource name when the child is absent.
        val btnSave = ComponentUtils.findChildViewById(ResourceIds.btnSave, rootView) as LinearLayout?
            ?: throw missingView(ResourceIds.btnSave)
        val imgBack = ComponentUtils.findChildViewById(ResourceIds.imgBack, rootView) as AppCompatImageView?
            ?: throw missingView(ResourceIds.imgBack)
        val imgDiamond = ComponentUtils.findChildViewById(ResourceIds.imgDiamond, rootView) as AppCompatImageView?
            ?: throw missingView(ResourceIds.imgDiamond)
        // Both text views are only checked for presence, and no reference to them is kept.
        ComponentUtils.findChildViewById(ResourceIds.tvSave, rootView) as AppCompatTextView?
            ?: throw missingView(ResourceIds.tvSave)
        ComponentUtils.findChildViewById(ResourceIds.tvTitle, rootView) as AppCompatTextView?
            ?: throw missingView(ResourceIds.tvTitle)


        val flToolbarContainer = rootView as ConstraintLayout


        // Holds only the three views that click handling and setToolbarData use.
        binding = EditToolbarBinding(
            btnSave,
            imgBack,
            imgDiamond,
        )

        imgBack.setOnClickListener {
            onBackClick?.invoke()
        }

        btnSave.setOnClickListener {
            // Before any setToolbarData call, this reads the diamond visibility set in the layout
            // itself.
            if (binding.imgDiamond.visibility == View.VISIBLE) {
                onProClick?.invoke()
            } else {
                onApplyClick?.invoke()
            }
        }
    }

    /**
     * Set toolbar data to update ui attributes
     */
    fun setToolbarData(data: ToolbarData) {

        //set apply button visibility
        val toolbarVisibility = if (data.isDownloaded) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.btnSave.visibility = toolbarVisibility

        //set pro visibility
        val proVisibility = if (data.isDownloaded && !data.isPro && data.isSelectedPro && !data.isRewarded) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.imgDiamond.visibility = proVisibility
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
