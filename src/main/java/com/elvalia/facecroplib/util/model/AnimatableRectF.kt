package com.elvalia.facecroplib.util.model

import android.graphics.RectF

/**
 * A RectF whose edges have setters, so ObjectAnimator can animate "left", "top", "right" and
 * "bottom" by name.
 */
class AnimatableRectF : RectF {
    constructor() : super()
    constructor(rect: RectF) : super(rect)
    constructor(left: Float, top: Float, right: Float, bottom: Float) : super(left, top, right, bottom)

    fun setLeft(value: Float) { left = value }
    fun setTop(value: Float) { top = value }
    fun setRight(value: Float) { right = value }
    fun setBottom(value: Float) { bottom = value }
}
