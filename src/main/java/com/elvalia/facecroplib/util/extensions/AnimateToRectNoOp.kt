/*
 * Do-nothing default for AnimatableRectF.animateTo's onUpdate; it ignores the rect.
 */
package com.elvalia.facecroplib.util.extensions

import android.graphics.RectF

internal object AnimateToRectNoOp : (RectF) -> Unit {
  override fun invoke(rect: RectF) = Unit
}
