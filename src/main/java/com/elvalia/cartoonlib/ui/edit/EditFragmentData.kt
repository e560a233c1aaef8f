/*
 * Packs a ToonAppData and a cartoon file path into one Parcelable, writing the ToonAppData before
 * the path so that CREATOR can read both back in the same order.
 */
package com.elvalia.cartoonlib.ui.edit

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cartoonlib.core.data.ToonAppData

data class EditFragmentData(
    val toonAppData: ToonAppData,
    val cartoonFilePath: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditFragmentData> =
            object : Parcelable.Creator<EditFragmentData> {

                override fun createFromParcel(parcel: Parcel): EditFragmentData {
                    // The ToonAppData creator must consume exactly the bytes it wrote, or
                    // readString starts at the wrong position.
                    return EditFragmentData(
                        ToonAppData.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<EditFragmentData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    /**
     * Any new field must be appended here and read at the same point in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        toonAppData.writeToParcel(out,flags)
        out.writeString(cartoonFilePath)
    }
}
