/*
 * Rebuilds a CropViewState from a Parcel and makes typed arrays of it for the Parcelable
 * machinery.
 */
package com.elvalia.croprectlib.cropview

import android.os.Parcel
import android.os.Parcelable

internal class CropViewStateCreator : Parcelable.Creator<CropViewState> {
    override fun createFromParcel(source: Parcel): CropViewState = CropViewState(source)

    override fun newArray(size: Int): Array<CropViewState?> = arrayOfNulls(size)
}
