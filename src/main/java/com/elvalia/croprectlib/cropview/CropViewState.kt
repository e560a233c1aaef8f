/*
 * Holds the crop view's matrix, crop rect, aspect ratio and aspect mode as saved view state. They
 * are written to the Parcel after the superclass state and read back in exactly the same order, so
 * any change to one side must be mirrored on the other.
 */
package com.elvalia.croprectlib.cropview

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

internal class CropViewState : View.BaseSavedState {
    /**
     * A reused nine-value buffer for Matrix getValues and setValues. readFloatArray throws unless
     * the array length matches the written length, so the size must stay 9.
     */
    val matrixValues = FloatArray(9)

    var matrix = Matrix()
    var cropRect = RectF()
    var aspectRatio = AspectRatio.ASPECT_FREE
    var aspectMode = AspectMode.FREE

    @Suppress("ConvertSecondaryConstructorToPrimary")
    constructor(superState: Parcelable) : super(superState)

    constructor(source: Parcel) : super(source) {
        source.readFloatArray(matrixValues)
        matrix.setValues(matrixValues)
        cropRect.readFromParcel(source)
        // A null string falls back to the free default. An unknown name makes valueOf throw.
        aspectRatio = AspectRatio.valueOf(source.readString() ?: AspectRatio.ASPECT_FREE.name)
        aspectMode = AspectMode.valueOf(source.readString() ?: AspectMode.FREE.name)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        matrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)
        cropRect.writeToParcel(out, flags)
        out.writeString(aspectRatio.name)
        out.writeString(aspectMode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CropViewState> = CropViewStateCreator()
    }
}
