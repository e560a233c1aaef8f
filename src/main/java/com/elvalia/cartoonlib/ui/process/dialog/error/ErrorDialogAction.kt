/*
 * Parcels the dialog's answer as one int. Retry writes 1 and Cancel writes 0.
 */
package com.elvalia.cartoonlib.ui.process.dialog.error

import android.os.Parcel
import android.os.Parcelable

/**
 * The error dialog's answer (key "ErrorDialogResultHelper"): give up or try again.
 */
sealed class ErrorDialogAction : Parcelable {

    object Cancel : ErrorDialogAction()

    object Retry : ErrorDialogAction()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (this == Retry) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ErrorDialogAction> {
        override fun createFromParcel(parcel: Parcel): ErrorDialogAction =
            if (parcel.readInt() == 1) Retry else Cancel

        override fun newArray(size: Int) = arrayOfNulls<ErrorDialogAction>(size)
    }
}
