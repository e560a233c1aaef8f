/*
 * Parcelled field by field: two strings, then WatermarkData and EraserData written inline.
 * createFromParcel reads them back in that same order.
 */
package com.elvalia.cartoonlib.ui.eraser

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.WatermarkData

/**
 * What the eraser opens with (argument "EraserFragmentBundle"): the cartoon file, the edit type,
 * the watermark and the strokes erased so far.
 */
class EraserFragmentData(
    val filePath: String,
    val editType: EditType,
    val watermarkData: WatermarkData,
    val eraserData: EraserData
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        // EditType goes by its enum name and is read with valueOf, so a name the enum no longer
        // has throws when restored.
        dest.writeString(editType.name)
        // Both nested objects write inline and are read straight after the two strings, in this
        // order.
        watermarkData.writeToParcel(dest, flags)
        eraserData.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<EraserFragmentData> {
        override fun createFromParcel(parcel: Parcel) = EraserFragmentData(
            parcel.readString()!!,
            EditType.valueOf(parcel.readString()!!),
            WatermarkData.CREATOR.createFromParcel(parcel),
            EraserData.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<EraserFragmentData>(size)
    }
}
