/*
 * Wraps undo and redo image buttons in a LinearLayout. Taps go to nullable callbacks that the
 * owner assigns. setState turns each button on or off and tints it with the active or passive
 * colour, based on an UndoRedoState.
 */
package com.elvalia.cartoonlib.ui.eraser.view.undoredo

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cartoonlib.R
import databinding.UndoRedoViewBinding
import state.UndoRedoState

class UndoRedoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = NO_FLAGS
) :
    LinearLayout(context, attrs, defStyle) {

    companion object {
        private const val NO_FLAGS = 0
    }

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this LinearLayout,
     * so no separate addView call is needed.
     */
    private val binding: UndoRedoViewBinding = UndoRedoViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    var onUndoClick: (() -> Unit)? = null
    var onRedoClick: (() -> Unit)? = null

    init {
        // The listeners read the callback when the tap happens, so callbacks assigned after
        // construction still work; while a callback is null, a tap does nothing.
        binding.imgUndo.setOnClickListener { onUndoClick?.invoke() }
        binding.imgRedo.setOnClickListener { onRedoClick?.invoke() }
    }

    /**
     * Each button follows only its own flag: canUndo never affects the redo button, and canRedo
     * never affects the undo button.
     */
    fun setState(state: UndoRedoState) {
        binding.apply {
            imgUndo.isEnabled = state.canUndo
            imgRedo.isEnabled = state.canRedo

            val undoImageTintResId =
                if (state.canUndo) {
                    R.color.cartoonlib_undo_redo_active_color
                } else {
                    R.color.cartoonlib_undo_redo_passive_color
                }

            val undoImageTintColor = ContextCompat.getColor(imgUndo.context, undoImageTintResId)
            // SRC_IN keeps the icon's alpha and replaces its colour, so the icon shape stays
            // visible in the chosen tint.
            imgUndo.setColorFilter(undoImageTintColor, PorterDuff.Mode.SRC_IN)

            val redoImageTintResId =
                if (state.canRedo) {
                    R.color.cartoonlib_undo_redo_active_color
                } else {
                    R.color.cartoonlib_undo_redo_passive_color
                }

            val redoImageTintColor = ContextCompat.getColor(imgRedo.context, redoImageTintResId)
            imgRedo.setColorFilter(redoImageTintColor, PorterDuff.Mode.SRC_IN)
        }
    }
}
