package com.elvalia.cartoonlib.ui.edit.view.editview

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable

/**
 * Placement of the cartoon in the edit view: the width of the cartoon bitmap it was made for and
 * the cartoon matrix.
 */
class EditViewData(
    val scale: Float,
    val matrix: Matrix
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(scale)
        val values = FloatArray(9)
        matrix.getValues(values)
        dest.writeFloatArray(values)
    }

    companion object CREATOR : Parcelable.Creator<EditViewData> {
        override fun createFromParcel(parcel: Parcel): EditViewData {
            val scale = parcel.readFloat()
            val values = FloatArray(9)
            parcel.readFloatArray(values)
            return EditViewData(scale, Matrix().apply { setValues(values) })
        }

        override fun newArray(size: Int): Array<EditViewData?> = arrayOfNulls(size)
    }
}
