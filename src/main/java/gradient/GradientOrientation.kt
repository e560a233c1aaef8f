package gradient

import android.graphics.drawable.GradientDrawable

/**
 * The gradient orientation for an angle in degrees (0 = left to right, counter-clockwise, like a
 * gradient drawable's android:angle), rounded to the nearest multiple of 45.
 */
fun angleToOrientation(angle: Int): GradientDrawable.Orientation {
    val normalized = ((angle % 360) + 360) % 360
    return when (((normalized + 22) / 45) % 8) {
        0 -> GradientDrawable.Orientation.LEFT_RIGHT
        1 -> GradientDrawable.Orientation.BL_TR
        2 -> GradientDrawable.Orientation.BOTTOM_TOP
        3 -> GradientDrawable.Orientation.BR_TL
        4 -> GradientDrawable.Orientation.RIGHT_LEFT
        5 -> GradientDrawable.Orientation.TR_BL
        6 -> GradientDrawable.Orientation.TOP_BOTTOM
        else -> GradientDrawable.Orientation.TL_BR
    }
}
