package com.elvalia.cartoonlib.ui.eraser

import android.os.Parcel
import android.os.Parcelable

/**
 * The erased cartoon saved by the eraser (resultPath, null before any erasing) and the strokes
 * that made it, so erasing can go on later.
 */
class EraserResultData(
    var resultPath: String?,
    val eraserData: EraserData
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultPath)
        eraserData.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<EraserResultData> {
        override fun createFromParcel(parcel: Parcel) = EraserResultData(
            parcel.readString(),
            EraserData.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<EraserResultData>(size)
    }
}
