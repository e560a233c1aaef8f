/*
 * Carries a category id and an item id as a Parcelable. writeToParcel and createFromParcel handle
 * both strings in the same fixed order.
 */
package com.elvalia.cartoonlib.core.data

import android.os.Parcel
import android.os.Parcelable

data class DeeplinkData(
    val categoryId: String,
    val itemId: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeeplinkData> = object : Parcelable.Creator<DeeplinkData> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Reads the fields in the order they were written. A null string in the parcel
                // throws here, because neither field may be null.
                DeeplinkData(readString()!!, readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<DeeplinkData>(size)
        }
    }

    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(categoryId)
            writeString(itemId)
        }
    }
}
