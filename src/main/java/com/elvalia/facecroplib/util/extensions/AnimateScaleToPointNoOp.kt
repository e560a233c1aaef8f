/*
 * Singleton no-argument function that does nothing, usable for optional callbacks.
 */
package com.elvalia.facecroplib.util.extensions

internal object AnimateScaleToPointNoOp : () -> Unit {
  override fun invoke() = Unit
}
