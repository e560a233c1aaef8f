package com.elvalia.facecroplib.util.extensions

/**
 * Default onUpdate for animateToMatrix; does nothing.
 */
internal object AnimateToMatrixNoOp1 : () -> Unit {
  override fun invoke() = Unit
}
