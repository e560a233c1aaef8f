/*
 * Lets a Throwable travel in fragment arguments. Java serialization writes it into the Parcel and
 * readSerializable reads it back.
 */
package com.elvalia.cartoonlib.ui.process.dialog.error

import android.os.Parcel
import android.os.Parcelable

/**
 * What went wrong, for the error dialog to explain (argument "ErrorDialogFragmentBundle").
 */
class ErrorDialogFragmentData(
    val error: Throwable
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Throwable is Serializable, so its message, cause and stack trace go along with it.
        dest.writeSerializable(error)
    }

    companion object CREATOR : Parcelable.Creator<ErrorDialogFragmentData> {
        override fun createFromParcel(parcel: Parcel) =
            ErrorDialogFragmentData(parcel.readSerializable() as Throwable)

        override fun newArray(size: Int) = arrayOfNulls<ErrorDialogFragmentData>(size)
    }
}
