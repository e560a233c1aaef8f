/*
 * Parcelable eraser stroke. As a data class, its equality uses SerializablePath's op-based equals
 * and the current width.
 */
package com.elvalia.cartoonlib.ui.eraser.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One eraser stroke in cartoon bitmap coordinates and its width.
 */
data class DrawingData(
    val path: SerializablePath,
    var strokeWidth: Float
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The path's ops go first and the width last. Reading the width works only after the path has
     * consumed exactly its own entries.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        path.writeToParcel(parcel, flags)
        parcel.writeFloat(strokeWidth)
    }

    companion object CREATOR : Parcelable.Creator<DrawingData> {
        override fun createFromParcel(parcel: Parcel) =
            DrawingData(SerializablePath.createFromParcel(parcel), parcel.readFloat())

        override fun newArray(size: Int): Array<DrawingData?> = arrayOfNulls(size)
    }
}
