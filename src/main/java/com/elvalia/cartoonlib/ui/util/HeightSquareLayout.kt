/*
 * Forces a square frame whose side is set by the height constraint.
 */
package com.elvalia.cartoonlib.ui.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame as wide as it is tall.
 */
class HeightSquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is passed for both axes, so an exact 300 px height measures 300×300.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }
}
