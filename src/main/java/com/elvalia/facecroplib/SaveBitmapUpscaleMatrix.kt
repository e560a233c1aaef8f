/*
 * Puts a new Matrix into the shared ref that scales both axes by postScaleFactor, replacing
 * whatever the ref held.
 */
package com.elvalia.facecroplib

import android.graphics.Matrix
import kotlin.jvm.internal.Ref

internal class SaveBitmapUpscaleMatrix(
    private val upscaleMatrix: Ref.ObjectRef<Matrix?>,
    private val postScaleFactor: Float
) : Function0<Unit> {
    override fun invoke() {
        upscaleMatrix.element = Matrix()
        upscaleMatrix.element!!.setScale(postScaleFactor, postScaleFactor)
    }
}
