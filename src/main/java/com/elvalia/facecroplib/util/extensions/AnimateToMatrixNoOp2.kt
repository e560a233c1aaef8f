package com.elvalia.facecroplib.util.extensions

/**
 * Default onEnd for animateToMatrix; does nothing.
 */
internal object AnimateToMatrixNoOp2 : () -> Unit {
  override fun invoke() = Unit
}
