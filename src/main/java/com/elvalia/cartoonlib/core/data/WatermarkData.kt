/*
 * Pairs the Int values watermarkRes and watermarkRemoveRes with a WatermarkPosition. It parcels
 * them as two ints followed by the position written inline.
 */
package com.elvalia.cartoonlib.core.data

import android.os.Parcel
import android.os.Parcelable

data class WatermarkData(
    val watermarkRes: Int,
    val watermarkRemoveRes: Int,
    val watermarkPosition: WatermarkPosition,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatermarkData> = object : Parcelable.Creator<WatermarkData> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                WatermarkData(
                    watermarkRes = readInt(),
                    watermarkRemoveRes = readInt(),
                    watermarkPosition = WatermarkPosition.CREATOR.createFromParcel(this)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<WatermarkData?>(size)

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(watermarkRes)
            writeInt(watermarkRemoveRes)
            // The position is written inline with no presence marker, so createFromParcel calls
            // WatermarkPosition.CREATOR directly, and the position can never be null.
            watermarkPosition.writeToParcel(this, flags)
        }
    }
}
