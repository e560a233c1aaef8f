/*
 * Copies a matrix or reads its X scale by dumping its nine values into one file-level buffer that
 * both functions share.
 */
package app.util

import android.graphics.Matrix

private val valuesBuffer = FloatArray(9)

fun Matrix.copyMatrix(): Matrix {
    valuesBuffer.let {
        this.getValues(it)
        return Matrix().apply { this.setValues(it) }
    }
}

fun Matrix.getScaleX(): Float {
    valuesBuffer.let {
        this.getValues(it)
        return it[Matrix.MSCALE_X]
    }
}
