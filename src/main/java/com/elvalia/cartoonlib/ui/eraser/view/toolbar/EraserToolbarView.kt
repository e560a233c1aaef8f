/*
 * Inflates the eraser toolbar and forwards taps on its back, apply and info icons to nullable
 * callbacks that the owner assigns. setToolbarData maps a ToolbarData onto icon visibility, and
 * for InfoState.Open it fires the info callback itself, so onInfoClick must be set before that
 * call.
 */
package com.elvalia.cartoonlib.ui.eraser.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoState
import databinding.EraserToolbarBinding
import app.ui.toolbar.ToolbarData

class EraserToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_STYLE
) : ConstraintLayout(context, attrs, defStyle) {
    companion object {
        const val DEFAULT_STYLE = 0
    }

    @JvmField
    val binding: EraserToolbarBinding

    var onBackClick: (() -> Unit)? = null
    var onApplyClick: (() -> Unit)? = null
    var onInfoClick: (() -> Unit)? = null

    init {
        // attachToRoot is true, so the inflated views become children of this view.
        binding = EraserToolbarBinding.inflate(LayoutInflater.from(context), this, true)

        binding.imgBack.setOnClickListener {
            onBackClick?.invoke()
        }
        binding.imgApply.setOnClickListener {
            onApplyClick?.invoke()
        }
        binding.imgInfo.setOnClickListener {
            onInfoClick?.invoke()
        }
    }

    fun setToolbarData(data: ToolbarData) {
        // Apply shows only when a bitmap exists and no save is running; created but saving hides
        // it.
        binding.imgApply.isVisible = data.isBitmapCreated && !data.isBitmapSaving
        // This when is exhaustive, so a new InfoState value needs its own branch here.
        binding.imgInfo.isVisible = when (data.infoState) {
            InfoState.Visible, InfoState.Open -> true
            InfoState.Gone -> false
        }

        // Open state shows the info right away by triggering the info button.
        if (data.infoState == InfoState.Open) binding.imgInfo.performClick()
    }
}
