/*
 * Saves the eraser matrix by value, so a restored instance holds a new Matrix with the same nine
 * values.
 */
package com.elvalia.cartoonlib.ui.eraser.data

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable

/**
 * The eraser view's placement of the cartoon when the eraser was left.
 */
data class EraserMatrixData(
    val matrix: Matrix
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the nine matrix values are stored, as one length-prefixed float array.
        val values = FloatArray(9)
        matrix.getValues(values)
        parcel.writeFloatArray(values)
    }

    companion object CREATOR : Parcelable.Creator<EraserMatrixData> {
        /**
         * createFloatArray reads back the length that writeFloatArray put first.
         */
        override fun createFromParcel(parcel: Parcel) =
            EraserMatrixData(Matrix().apply { setValues(parcel.createFloatArray()!!) })

        override fun newArray(size: Int): Array<EraserMatrixData?> = arrayOfNulls(size)
    }
}
