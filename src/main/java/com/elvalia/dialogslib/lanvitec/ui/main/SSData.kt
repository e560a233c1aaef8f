package com.elvalia.dialogslib.lanvitec.ui.main

import android.os.Parcel
import android.os.Parcelable

/**
 * One screenshot of the promoted app, by drawable resource.
 */
data class SSData(val drawableResId: Int) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(drawableResId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SSData> = object : Parcelable.Creator<SSData> {
            override fun createFromParcel(parcel: Parcel): SSData = SSData(parcel.readInt())

            override fun newArray(size: Int): Array<SSData?> = arrayOfNulls(size)
        }
    }
}
