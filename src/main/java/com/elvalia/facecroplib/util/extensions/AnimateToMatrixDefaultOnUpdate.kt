/*
 * Do-nothing default for animateToMatrix's onUpdate, called on every animation frame.
 */
package com.elvalia.facecroplib.util.extensions

internal object AnimateToMatrixDefaultOnUpdate : () -> Unit {
  override fun invoke() = Unit
}
