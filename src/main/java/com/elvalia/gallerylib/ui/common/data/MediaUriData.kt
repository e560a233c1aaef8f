/*
 * Parcels a picked media uri with its optional orientation by hand, writing a presence flag before
 * the orientation.
 */
package com.elvalia.gallerylib.ui.common.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A picked media uri and its orientation (null when unknown).
 */
data class MediaUriData(
    val uri: Uri,
    val orientation: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        // Null is written as a single 0, and a value as 1 followed by the number: orientation 90
        // becomes 1, 90. createFromParcel must read in this same order.
        if (orientation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orientation)
        }
    }

    companion object CREATOR : Parcelable.Creator<MediaUriData> {
        /**
         * Reads the flag and only reads an orientation when the flag is not 0; a null uri throws.
         */
        override fun createFromParcel(parcel: Parcel): MediaUriData = MediaUriData(
            parcel.readParcelable<Uri>(MediaUriData::class.java.classLoader)!!,
            parcel.readInt().run { if (this == 0) null else parcel.readInt() }
        )

        override fun newArray(size: Int): Array<MediaUriData?> = arrayOfNulls(size)
    }
}
