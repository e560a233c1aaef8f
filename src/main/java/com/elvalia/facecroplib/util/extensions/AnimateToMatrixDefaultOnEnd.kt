/*
 * Do-nothing default for animateToMatrix's onEnd, shared instead of a new lambda.
 */
package com.elvalia.facecroplib.util.extensions

internal object AnimateToMatrixDefaultOnEnd : () -> Unit {
  override fun invoke() = Unit
}
