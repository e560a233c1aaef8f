/*
 * Describes an action bottom sheet as a Parcelable so it can travel in a Bundle: a request key,
 * string resource ids for the title, subtitle and two buttons, and a native ad flag. writeToParcel
 * and createFromParcel use their own field order, which differs from the constructor order. Any
 * new field must be added to both at the same position, and also to equals, hashCode and toString.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

/**
 * The resource id fields hold string resource ids, not text, so resolving them needs a Context.
 */
class ActionBottomSheetData(
    val requestKey: String,
    @StringRes val titleTextResId: Int,
    @StringRes val subTitleTextResId: Int,
    @StringRes val primaryBtnTextResId: Int,
    val isNativeAdEnabled: Boolean,
    @StringRes val secondaryBtnTextResId: Int,
) : Parcelable {

    /**
     * Write order is title, subtitle, primary, secondary, ad flag, then request key. This is not
     * the constructor order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleTextResId)
        parcel.writeInt(subTitleTextResId)
        parcel.writeInt(primaryBtnTextResId)
        parcel.writeInt(secondaryBtnTextResId)
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0.
        parcel.writeInt(if (isNativeAdEnabled) 1 else 0)
        parcel.writeString(requestKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionBottomSheetData> {
        override fun createFromParcel(parcel: Parcel): ActionBottomSheetData {

                // Reads follow the write order exactly. Swapping two of the int reads would
                // silently exchange resource ids, because they share a type.
                val titleTextResId = parcel.readInt()
                val subTitleTextResId = parcel.readInt()
                val primaryBtnTextResId = parcel.readInt()
                val secondaryBtnTextResId = parcel.readInt()
                // Any nonzero int reads as true, matching the 1/0 encoding above.
                val isNativeAdEnabled = parcel.readInt() != 0
                // A null string here throws NullPointerException instead of building an object
                // with a missing key.
                val requestKey = parcel.readString()!!
                // The read values are put back into constructor order. For example, requestKey,
                // read last, is passed first.
                return ActionBottomSheetData(
                    requestKey,
                    titleTextResId,
                    subTitleTextResId,
                    primaryBtnTextResId,
                    isNativeAdEnabled,
                    secondaryBtnTextResId
                )
        }

        override fun newArray(size: Int): Array<ActionBottomSheetData?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionBottomSheetData) return false

        if (titleTextResId != other.titleTextResId) return false
        if (subTitleTextResId != other.subTitleTextResId) return false
        if (primaryBtnTextResId != other.primaryBtnTextResId) return false
        if (secondaryBtnTextResId != other.secondaryBtnTextResId) return false
        if (isNativeAdEnabled != other.isNativeAdEnabled) return false
        if (requestKey != other.requestKey) return false

        return true
    }

    /**
     * This uses the usual 31 multiplier chain over the same fields equals compares, so equal
     * objects hash alike. The Boolean contributes its standard hash, 1231 for true and 1237 for
     * false.
     */
    override fun hashCode(): Int {
        var result = titleTextResId
        result = 31 * result + subTitleTextResId
        result = 31 * result + primaryBtnTextResId
        result = 31 * result + secondaryBtnTextResId
        result = 31 * result + isNativeAdEnabled.hashCode()
        result = 31 * result + requestKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionBottomSheetData(" +
                "titleTextResID=$titleTextResId, " +
                "subTitleTextResID=$subTitleTextResId, " +
                "primaryBtnTextResID=$primaryBtnTextResId, " +
                "secondaryBtnTextResID=$secondaryBtnTextResId, " +
                "isNativeAdEnabled=$isNativeAdEnabled, " +
                "requestKey=$requestKey" +
        ")"
    }


}
