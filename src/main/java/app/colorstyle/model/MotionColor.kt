/*
 * Pairs a background colour with a motion colour and a MotionDirection; colorId is passed to
 * ColorData.
 */
package app.colorstyle.model

import com.elvalia.cartoonlib.ui.edit.japper.model.MotionDirection

data class MotionColor(
    val bgColor: String,
    val motionColor: String,
    val direction: MotionDirection,
    override val colorId: String
) : ColorData(colorId)
