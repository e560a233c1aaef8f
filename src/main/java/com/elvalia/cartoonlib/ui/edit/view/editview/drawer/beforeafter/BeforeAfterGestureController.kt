/*
 * Moves and rotates an indicator in response to gestures. onScroll is driven by the lazily built
 * scroll detector and has two modes. In the straight directions it translates indicatorMatrix
 * along the chosen axis, clamps it against tempRect and rebuilds indicatorPorterRect from the
 * clamped position. In the rotate directions it turns rotateMatrix about tempRect's centre, as the
 * rotate detector also does. All matrices and rects are owned by the caller and changed in place,
 * and each change ends with onValidate.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import com.elvalia.cartoonlib.ui.edit.japper.model.GestureDirection
import com.elvalia.cartoonlib.ui.edit.view.editview.gesture.RotateDetector
import com.elvalia.cartoonlib.ui.edit.view.editview.gesture.ScrollDetector

internal class BeforeAfterGestureController(
    context: Context,
    private val indicatorMatrix: Matrix,
    private val boundariesControlRectF: RectF,
    private val indicatorRect: RectF,
    private val indicatorPorterRect: RectF,
    private val rotateMatrix: Matrix,
    private val inverseRotateMatrix: Matrix,
    private val onValidate: () -> Unit
) {

    /**
     * Bounds used for clamping and as the rotation pivot; this class only reads it, so it stays
     * empty until the owner sets it.
     */
    val tempRect = RectF()
    /**
     * Selects which branch onScroll and the rotate detector take; HORIZONTAL until the owner
     * changes it.
     */
    var direction: GestureDirection = GestureDirection.HORIZONTAL

    fun onScroll(distanceX: Float, distanceY: Float) {
        when (direction) {
            GestureDirection.HORIZONTAL -> {
                // The scroll distance is subtracted, so a positive distanceX moves the indicator
                // left.
                indicatorMatrix.postTranslate(-distanceX, 0f)

                // Writes the indicator's current mapped bounds into boundariesControlRectF,
                // because mapRect takes the destination first.
                indicatorMatrix.mapRect(boundariesControlRectF, indicatorRect)

                val right = boundariesControlRectF.right
                val left = tempRect.left
                var verticalOffset = 0f

                // If the indicator has left past tempRect.left, shift it so its right edge sits 2
                // px inside: left 0 and right -10 give an offset of 12 and a right edge of 2.
                if (right <= left + 2) {
                    verticalOffset = left - right + 2

                    indicatorMatrix.postTranslate(verticalOffset, 0f)
                } else {
                    val rightMax = boundariesControlRectF.left
                    val left2 = tempRect.right
                    verticalOffset = left2 - rightMax

                    // Otherwise, if its left edge has passed tempRect.right, shift it back so that
                    // edge lands exactly on tempRect.right.
                    if (rightMax >= left2) {
                        indicatorMatrix.postTranslate(verticalOffset, 0f)
                    }
                }

                // Mapped again after clamping, so the porter rect follows the corrected position.
                indicatorMatrix.mapRect(indicatorPorterRect, indicatorRect)

                // Runs from x 0 to 4 px short of the indicator's right edge, and the right edge is
                // never allowed below tempRect.left + 2.
                indicatorPorterRect.left = 0f
                indicatorPorterRect.right = indicatorPorterRect.right - 4f

                val porterRight = indicatorPorterRect.right
                val left2 = tempRect.left

                if (porterRight <= left2 + 2) {
                    indicatorPorterRect.right = left2 + 2
                }
            }

            GestureDirection.VERTICAL -> {
                indicatorMatrix.postTranslate(0f, -distanceY)

                // Same clamping as the horizontal case on the y axis: the bottom stays at least 2
                // px below tempRect.top, and the top goes no lower than tempRect.bottom.
                indicatorMatrix.mapRect(boundariesControlRectF, indicatorRect)

                val bottom = boundariesControlRectF.bottom
                val top = tempRect.top
                var verticalOffset = 0f

                if (bottom <= top + 2) {
                    verticalOffset = top - bottom + 2

                    indicatorMatrix.postTranslate(0f, verticalOffset)
                } else {
                    val bottomMax = boundariesControlRectF.top
                    val top2 = tempRect.bottom
                    verticalOffset = top2 - bottomMax

                    if (bottomMax >= top2) {
                        indicatorMatrix.postTranslate(0f, verticalOffset)
                    }
                }

                indicatorMatrix.mapRect(indicatorPorterRect, indicatorRect)

                // Runs from y 0 to 4 px above the indicator's bottom, with that bottom held at
                // tempRect.top + 2 or more.
                indicatorPorterRect.top = 0f
                indicatorPorterRect.bottom = indicatorPorterRect.bottom - 4f

                val porterBottom = indicatorPorterRect.bottom
                val top2 = tempRect.top

                if (porterBottom <= top2 + 2) {
                    indicatorPorterRect.bottom = top2 + 2
                }
            }

            GestureDirection.VERTICAL_REVERSED -> {
                indicatorMatrix.postTranslate(0f, -distanceY)

                indicatorMatrix.mapRect(boundariesControlRectF, indicatorRect)

                val bottom = boundariesControlRectF.bottom
                val top = tempRect.top

                var verticalOffset = 0f

                if (bottom <= top + 2) {
                    verticalOffset = top - bottom + 2

                    indicatorMatrix.postTranslate(0f, verticalOffset)
                } else {
                    val bottomMax = boundariesControlRectF.top
                    // Unlike VERTICAL, the lower limit is 2 px above tempRect.bottom, so the
                    // indicator's top stops there.
                    val top2 = tempRect.bottom - 2

                    verticalOffset = top2 - bottomMax

                    if (bottomMax >= top2) {
                        indicatorMatrix.postTranslate(0f, verticalOffset)
                    }
                }

                indicatorMatrix.mapRect(indicatorPorterRect, indicatorRect)

                // This porter rect runs from 2 px below the indicator's top down to
                // tempRect.bottom, and its top is kept at least 2 px above that bottom.
                indicatorPorterRect.top = indicatorPorterRect.top + 2
                indicatorPorterRect.bottom = tempRect.bottom

                val porterTop = indicatorPorterRect.top
                val bottomMax = tempRect.bottom

                if (porterTop >= bottomMax - 2) {
                    indicatorPorterRect.top = bottomMax - 2
                }
            }

            GestureDirection.ROTATE_VERTICAL,
            GestureDirection.ROTATE_HORIZONTAL -> {
                // Horizontal scroll distance relative to the rect width, mapped to degrees
                val alpha = (distanceX / tempRect.width()) * 360

                val centerX = tempRect.centerX()
                val centerY = tempRect.centerY()

                // Scrolling one full tempRect width makes one turn; for example, width 200 and
                // distanceX 50 give 90 degrees about tempRect's centre.
                rotateMatrix.postRotate(alpha, centerX, centerY)
                // The inverse is recomputed after every rotation so it keeps matching
                // rotateMatrix.
                rotateMatrix.invert(inverseRotateMatrix)
            }
        }

        // Runs after every scroll, in every direction, even when clamping undid the move.
        onValidate()
    }

    /**
     * Holds a Lazy, so callers reach the detector through .value, which builds it on first use
     * with this context.
     */
    val scrollDetector = lazy {
        ScrollDetector(context) { distanceX, distanceY ->
            onScroll(distanceX, distanceY)
        }
    }

    val rotateDetector = lazy {
        RotateDetector(context) {
            when (direction) {
                GestureDirection.ROTATE_HORIZONTAL,
                GestureDirection.ROTATE_VERTICAL -> {
                    // The detector's angle is negated before rotating about tempRect's centre; in
                    // the other directions rotation is ignored and onValidate is not called.
                    rotateMatrix.postRotate(-it, tempRect.centerX(), tempRect.centerY())
                    rotateMatrix.invert(inverseRotateMatrix)

                    onValidate.invoke()
                }
                else -> {
                }
            }
        }
    }
}
