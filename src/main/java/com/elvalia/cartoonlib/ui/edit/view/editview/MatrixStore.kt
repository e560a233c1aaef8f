package com.elvalia.cartoonlib.ui.edit.view.editview

import android.graphics.Matrix

/**
 * The cartoon matrix saved for each item, so switching back to an item restores its placement.
 */
class MatrixStore(val matrix: Matrix) {

    var currentId: String? = null

    val matrixMap = HashMap<String, Matrix>()
}
