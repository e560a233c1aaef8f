/*
 * Keeps the brush size across recreation. The public constructor wraps the parent's state when
 * saving, and writeToParcel adds the size after the parent's data. CREATOR rebuilds the state
 * through the private Parcel constructor.
 */
package com.elvalia.cartoonlib.ui.eraser.view.eraserview

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saved state of the eraser view: the brush size.
 */
internal class EraserViewState : View.BaseSavedState {

    var brushSizePercentage = 0f

    constructor(superState: Parcelable) : super(superState)

    private constructor(parcel: Parcel) : super(parcel) {
        // The float is read after super has consumed its own data, in the same order writeToParcel
        // wrote it.
        brushSizePercentage = parcel.readFloat()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeFloat(brushSizePercentage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EraserViewState> {
            override fun createFromParcel(parcel: Parcel) = EraserViewState(parcel)
            override fun newArray(size: Int) = arrayOfNulls<EraserViewState>(size)
        }
    }
}
