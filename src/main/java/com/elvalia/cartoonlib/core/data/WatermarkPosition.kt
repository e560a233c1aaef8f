/*
 * Describes watermark placement as four Float ratios. It parcels them as four floats in
 * declaration order, which createFromParcel must read back in the same order.
 */
package com.elvalia.cartoonlib.core.data

import android.os.Parcel
import android.os.Parcelable

data class WatermarkPosition(
    val widthRadio: Float,
    val bottomMarginRatio: Float,
    val rightMarginRatio: Float,
    val removeIconWidthRatio: Float
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatermarkPosition> = object : Parcelable.Creator<WatermarkPosition> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                WatermarkPosition(
                    widthRadio = readFloat(),
                    bottomMarginRatio = readFloat(),
                    rightMarginRatio = readFloat(),
                    removeIconWidthRatio = readFloat()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<WatermarkPosition?>(size)

        }

        /**
         * A single shared preset instance. All four properties are val, so callers cannot change
         * it for one another.
         */
        val DEFAULT = WatermarkPosition(
            widthRadio = 0.30f,
            bottomMarginRatio = 0.03f,
            rightMarginRatio = 0.04f,
            removeIconWidthRatio = 0.04f
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // This order defines the parcel layout. Swapping two writeFloat calls would silently
            // swap those values on read, because all four have the same type.
            writeFloat(widthRadio)
            writeFloat(bottomMarginRatio)
            writeFloat(rightMarginRatio)
            writeFloat(removeIconWidthRatio)
        }
    }
}
