package com.elvalia.cartoonlib.ui.util

/**
 * Scratch array for Matrix.getValues on the main thread.
 */
val matrixValues = FloatArray(9)
