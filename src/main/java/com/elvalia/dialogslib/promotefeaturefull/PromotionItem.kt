/*
 * Holds the drawable, button text and button color resource ids for one promotion page. It writes
 * them to a Parcel as three ints, so a list of items can travel in fragment arguments.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PromotionItem(
    @DrawableRes val drawableRes: Int = 0,
    @StringRes val buttonTextRes: Int = 0,
    @ColorRes val buttonColorRes: Int = 0
) : Parcelable {

    /**
     * Writes the fields in the same order createFromParcel reads them: drawable, text, then color.
     * Changing one order without the other swaps the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawableRes)
        parcel.writeInt(buttonTextRes)
        parcel.writeInt(buttonColorRes)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromotionItem> {
        override fun createFromParcel(parcel: Parcel): PromotionItem {
            return PromotionItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PromotionItem?> {
            return arrayOfNulls(size)
        }
    }
}
